/*
 * Picks a file or a UTF-8 word from the arguments and hands it to a Hash, then prints the first
 * entry of call() on its own line and each non-null label joined to its value. On a terminal, a
 * daemon thread waits for one line and calls stopper(), so Enter ends the work early without
 * keeping the JVM alive.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**このクラスはプログラムを開始し、ファイルか文字列のハッシュ値を表示する
 *
 * @see Hash
 */
class Main {

	/** ファイルか文字列のハッシュ値を計算して表示する。端末ではEnterで計算を中止する
	 * @param args ファイル名、または -w と文字列
	 */
	public static void main(String[] args) {
		Hash hash = new Hash();
		// A lone "-w" goes to the usage message rather than being taken as a file name.
		if(args.length == 1 && !args[0].equals("-w")){
			hash.setFile(new File(args[0]));
		}else if(args.length == 2 && args[0].equals("-w")){
			hash.setWord(args[1].getBytes(StandardCharsets.UTF_8));
		}else{
			System.err.println("usage: java Main FILE | java Main -w WORD");
			System.exit(2);
		}

		if(System.console() != null){
			// 停止ボタンの代わりに、Enterが押されたら計算を中止する
			Thread stopper = new Thread(() -> {
				try {
					if(new BufferedReader(new InputStreamReader(System.in)).readLine() != null){
						hash.stopper();
					}
				} catch (IOException e) {
				}
			});
			stopper.setDaemon(true);
			stopper.start();
		}

		String[] hashString = hash.call();
		if(hashString[0].startsWith("IO error")){
			// This uses print because the message already ends in a newline, as in "IO error\n".
			System.out.print(hashString[0]);
			System.exit(1);
		}
		System.out.println(hashString[0]);
		// The entries after the first are label and value pairs, so i steps by two and i + 1 holds
		// the value.
		for(int i = 1; i < hashString.length; i += 2){
			if(hashString[i] != null){
				System.out.println(hashString[i] + hashString[i + 1]);
			}
		}
	}
}
