/*
 * Runs each Hash job against known digests of "abc" and of empty input, with temporary files for
 * the file path. The results are read by position: entry 0 is the size or hex text, and the odd
 * entries are labels with their values after them, so index 2 is CRC32 and index 6 is MD5.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Hash の各ジョブのテスト */
public class HashTest {

	/** "abc" のラベルと値 (CRC32, Adler32, MD5, SHA-1, SHA-256, SHA-512) */
	private static final String[] ABC = {
		"CRC32 : ", "352441c2", "Adler32 : ", "024d0127",
		"MD5 : ", "900150983cd24fb0d6963f7d28e17f72",
		"SHA-1 : ", "a9993e364706816aba3e25717850c26c9cd0d89d",
		"SHA-256 :", "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
		"SHA-512 :", "ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
			+ "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f"};

	/** 一時フォルダ */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** 内容を持つ一時ファイルを作る */
	private File file(byte[] content) throws IOException {
		File f = folder.newFile();
		Files.write(f.toPath(), content);
		return f;
	}

	/** ファイル "abc" の大きさとハッシュ値 */
	@Test
	public void hashesFile() throws IOException {
		Hash hash = new Hash();
		hash.setFile(file("abc".getBytes(StandardCharsets.US_ASCII)));
		String[] result = hash.call();
		assertEquals("3 bytes", result[0]);
		// Entries 1 to 12 are the six label and value pairs that follow the size.
		assertArrayEquals(ABC, Arrays.copyOfRange(result, 1, 13));
	}

	/** 文字列 "abc" と空の文字列の16進数とハッシュ値 */
	@Test
	public void hashesWord() {
		Hash hash = new Hash();
		hash.setWord("abc".getBytes(StandardCharsets.UTF_8));
		String[] result = hash.call();
		assertEquals("616263", result[0]);
		assertArrayEquals(ABC, Arrays.copyOfRange(result, 1, 13));

		hash.setWord(new byte[0]);
		result = hash.call();
		assertEquals("", result[0]);
		// With no bytes, CRC32 is zero and MD5 is the well-known digest of empty input.
		assertEquals("00000000", result[2]);
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", result[6]);
	}

	/** 0x80 以上のバイトはファイルからも文字列からも同じ CRC32 と Adler32 を与える */
	@Test
	public void highBytesAgreeBetweenFileAndWord() throws IOException {
		// As Java bytes, 0xff and 0x80 are negative; the test checks that word and file input give
		// the same CRC32 (index 2) and Adler32 (index 4).
		byte[] bytes = {(byte)0xff, (byte)0x80, 0};
		Hash fromWord = new Hash();
		fromWord.setWord(bytes);
		String[] word = fromWord.call();
		Hash fromFile = new Hash();
		fromFile.setFile(file(bytes));
		String[] read = fromFile.call();
		assertEquals("ff8000", word[0]);
		assertEquals(word[2], read[2]);
		assertEquals(word[4], read[4]);
	}

	/** 中止するとバイトを読まずに終わり、大きさは表示される */
	@Test
	public void stopsBeforeReading() throws IOException {
		Hash hash = new Hash();
		hash.setFile(file("abc".getBytes(StandardCharsets.US_ASCII)));
		// When stopper() is called before call(), no bytes are read: the size is still "3 bytes",
		// but the hashes equal those of empty input.
		hash.stopper();
		String[] result = hash.call();
		assertEquals("3 bytes", result[0]);
		assertEquals("00000000", result[2]);
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", result[6]);
	}

	/** 存在しないファイルは IO error を与える */
	@Test
	public void missingFileGivesIoError() {
		Hash hash = new Hash();
		hash.setFile(new File(folder.getRoot(), "missing"));
		// A missing file replaces entry 0 with the error text.
		assertEquals("IO error\n", hash.call()[0]);
	}
}
