/*
 * Starts Main as a separate JVM from target/classes, so the tests need compiled classes at that
 * path relative to the working directory. They check printed lines and exit status, and stderr is
 * not captured.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Main の起動、表示と終了状態のテスト */
public class MainTest {

	/** java -cp target/classes Main args を実行し、標準出力と終了状態を返す */
	private static String run(String... args) throws IOException, InterruptedException {
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "Main"));
		command.addAll(List.of(args));
		Process process = new ProcessBuilder(command).start();
		// Closing stdin gives the child process an immediate end of input, so nothing waits on it.
		process.getOutputStream().close();
		// Standard output is drained before waitFor, so a full pipe cannot block the child.
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return out + "status " + process.waitFor();
	}

	/** -w abc は16進数と各ラベル付きの値を一行ずつ表示する */
	@Test
	public void printsWord() throws Exception {
		String out = run("-w", "abc");
		// The eight lines are the hex text, six hash lines and the status.
		assertEquals(8, out.split("\n").length);
		assertTrue(out.startsWith("616263\nCRC32 : 352441c2\nAdler32 : 024d0127\n"));
		assertTrue(out.endsWith("a54ca49f\nstatus 0"));
	}

	/** 誤った引数は状態 2、存在しないファイルは IO error と状態 1 */
	@Test
	public void exitStatuses() throws Exception {
		// A lone "-w" prints usage only to stderr, so just the status 2 appears.
		assertEquals("status 2", run("-w"));
		assertEquals("IO error\nstatus 1", run("missing-file"));
	}
}
