import java.util.stream.IntStream;

/**このインターフェースはバイト値の16進数表を持つ
 *
 * @see Hash
 */
interface Hex {

	/** バイト値を添字とする2桁の小文字16進数文字列 ("00" から "ff") */
	String[] HEX = IntStream.range(0, 256).mapToObj(i -> String.format("%02x", i)).toArray(String[]::new);
}
