/*
 * Computes CRC32, Adler32, MD5, SHA-1, SHA-256 and SHA-512 over either a file or a byte array and
 * returns them as text, for running on an executor as a Callable. Callers pick the input with
 * setFile or setWord and then run call. It feeds every byte to all six algorithms through calc and
 * formats the results with the HEX table from Hex. stopper may be called from another thread to
 * end the byte loop early.
 */
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.concurrent.Callable;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**このクラスはハッシュ値を得る
 *
 * @see Hex
 */
class Hash implements Hex, Callable<String[]> {

	/** 入力ファイル */
	private File inFile;
	/** 入力ストリーム */
	private BufferedInputStream in;

	/** 文字列のバイトコード */
	private byte[] codes;
	/** CRC32 */
	private CRC32 crc32;
	/** Adler32 */
	private Adler32 adler32;
	/** MD5 */
	private MessageDigest md5;
	/** SHA-1 */
	private MessageDigest sha1;
	/** SHA-256 */
	private MessageDigest sha256;
	/** SHA-512 */
	private MessageDigest sha512;
	/** CRC32 */
	private long crc;
	/** Adler32 */
	private long adler;
	/** 終了判定 */
	private volatile boolean isStopped = false;

	/** 文字列か否か */
	private boolean isWord = false;

	/** ハッシュ計算を中止する*/
	public void stopper(){
		// The flag is volatile so the loop in call sees it from another thread; it is never reset,
		// so later calls on this instance also stop at once.
		isStopped = true;
	}

	/** 入力ファイルをセットする
	 * @param readFile 入力ファイル
	 */
	public void setFile(File readFile) {
		// The last of setFile or setWord decides the mode that call uses.
		this.inFile = readFile;
		isWord = false;
	}

	/** 文字列をセットする */
	public void setWord(byte[] barray) {
		codes = barray;
		isWord = true;
	}

	/** ハッシュ値計算
	 * @param b 1バイト取り出された値
	 */
	private void calc(byte b) {
		// The checksums take the byte as an unsigned int and the digests take the signed byte, so
		// all six see the same bits.
		crc32.update(b & 0x00ff);
		adler32.update(b & 0x00ff);
		md5.update(b);
		sha1.update(b);
		sha256.update(b);
		sha512.update(b);
	}

	/** ハッシュ値計算
	 * @param c 1バイト取り出された値
	 */
	private void calc(int c) {
		// read gives 0 to 255; the byte cast keeps the bits, so 200 reaches the digests as -56.
		crc32.update(c);
		adler32.update(c);
		md5.update((byte)c);
		sha1.update((byte)c);
		sha256.update((byte)c);
		sha512.update((byte)c);
	}

	/** ハッシュ値計算の開始と得られた結果の文字列出力
	 *
	 * @return ハッシュ値計算結果文字列
	 */
	@Override
	public String[] call() {
		// Slot 0 holds the size, the word or an error text, and slots 1 to 12 are label and value
		// pairs; after an IO error the later slots stay null.
		String hashString[] = new String[13];

		try {
			if(!isWord){
				in = new BufferedInputStream(new FileInputStream(inFile));
			}

			crc32 = new CRC32();
			adler32 = new Adler32();
			try {
				md5 = MessageDigest.getInstance("MD5");
				sha1 = MessageDigest.getInstance("SHA-1");
				sha256 = MessageDigest.getInstance("SHA-256");
				sha512 = MessageDigest.getInstance("SHA-512");
			} catch (NoSuchAlgorithmException e1) {
				hashString[0] = "No such algorithm MD5 , SHA-1 , SHA-256 or SHA-512\n";
			}
			long size = 0;
			if(isWord){
				for(int i = 0; i < codes.length; ++i){
					if(isStopped){
						break;
					}
					calc(codes[i]);					//ハッシュ値計算
				}
			}else{
				size = inFile.length();
				// If stopped, the loop breaks and the results cover only the bytes read so far.
				for (int c = in.read(); c != -1; c = in.read()) {
					if(isStopped){
						break;
					}
					calc(c);						//ハッシュ値計算
				}
			}

			crc = crc32.getValue();
			adler = adler32.getValue();

			byte[] md5digest = md5.digest();
			byte[] sha1digest = sha1.digest();
			byte[] sha256digest = sha256.digest();
			byte[] sha512digest = sha512.digest();

			if(isWord){
				// The word result is the input itself in hex, one table entry per byte; an empty
				// word gives an empty string.
				hashString[0] = "";
				for(int i = 0; i < codes.length; ++i){
					hashString[0] += HEX[codes[i] & 0x00ff];
				}
			}else{
				// In the default locale, a size of 1234567 prints as "1,234,567 bytes".
				DecimalFormat decForm = new DecimalFormat("#,###");
				hashString[0] = decForm.format(size) + " bytes";
			}
			hashString[1] = "CRC32 : ";
			// The CRC is a 32-bit value held in a long, so the shifts 24, 16, 8 and 0 give its
			// four bytes from high to low; 0x1A2B3C4D yields table entries 0x1A, 0x2B, 0x3C, 0x4D.
			hashString[2] = HEX[(int)(crc >>> 24) & 0x000000ff];
			for(int i = 1; i < 4; ++i){
				hashString[2] += HEX[(int)(crc >> (24 - (i * 8))) & 0x000000ff];
			}

			hashString[3] = "Adler32 : ";
			hashString[4] = HEX[(int)(adler >>> 24) & 0x000000ff];
			for(int i = 1; i < 4; ++i){
				hashString[4] += HEX[(int)(adler >> (24 - (i * 8))) & 0x000000ff];
			}

			hashString[5] = "MD5 : ";
			hashString[6] = HEX[md5digest[0] & 0x000000ff];
			for(int i = 1; i < md5digest.length; ++i){
				hashString[6] += HEX[md5digest[i] & 0x000000ff];
			}

			hashString[7] = "SHA-1 : ";
			hashString[8] = HEX[sha1digest[0] & 0x000000ff];
			for(int i = 1; i < sha1digest.length; ++i){
				hashString[8] += HEX[sha1digest[i] & 0x000000ff];
			}

			hashString[9] = "SHA-256 :";
			hashString[10] = HEX[sha256digest[0] & 0x000000ff];
			for(int i = 1; i < sha256digest.length; ++i){
				hashString[10] += HEX[sha256digest[i] & 0x000000ff];
			}

			hashString[11] = "SHA-512 :";
			hashString[12] = HEX[sha512digest[0] & 0x000000ff];
			for(int i = 1; i < sha512digest.length; ++i){
				hashString[12] += HEX[sha512digest[i] & 0x000000ff];
			}

		} catch (IOException e) {
			hashString[0] = "IO error\n";
		} finally {
			// Only file mode opens a stream, and clearing it lets a later call open a fresh one.
			try {
				if(!isWord){
					if (in != null) {
						in.close();
						in = null;
					}
				}
			} catch (IOException e) {
				hashString[0] = "IO error\n";
			}
		}
		return hashString;
	}
}
