/*
 * Splits a character stream into whitespace-separated tokens and converts them to int or double,
 * and can also read whole lines. Every token read collects its characters in one static 80-char
 * buffer that all instances share.
 */
import java.io.IOException;
import java.io.Reader;

// a stream tokenizer
public class NumericReader {
	public Reader Reader_;
	private static char[] buffer = new char[80];

	public NumericReader(Reader r) {
		Reader_ = r;
	}

	/**
	 * Gathers characters up to a newline or the end of the stream and drops the newline; a read
	 * error also ends the line and returns what was gathered so far.
	 */
	public String readLine() {
		String s = "";
		boolean q = false;
		while (!q)
			try {
				int c = Reader_.read();
				if (c < 0 || (char) c == '\n') {
					q = true;
				} else {
					s = new StringBuffer().append(s).append((char) c)
							.toString();
				}
			} catch (IOException e) {
				q = true;
			}
		return s;
	}

	/**
	 * Skips leading whitespace, then collects characters until the next whitespace or the end of
	 * the stream; at the end of the stream with no token it returns an empty string.
	 */
	public String readWord() throws IOException {
		boolean q = false;
		int i = 0;
		try {
			int c = 0;
			for (c = Reader_.read(); Character.isWhitespace((char) c); c = Reader_
					.read())
				;
			if (c < 0 || Character.isWhitespace((char) c))
				q = true;
			else
				buffer[(i++)] = ((char) c);
			while (!q) {
				c = Reader_.read();
				if (c < 0 || Character.isWhitespace((char) c))
					q = true;
				else
					buffer[(i++)] = ((char) c);
			}
		} catch (IOException e) {
			throw e;
		}

		return new String(buffer, 0, i);
	}

	/**
	 * A token that is not an integer, including the empty string returned at end of stream, prints
	 * a message and returns 0 instead of throwing.
	 */
	public int readInt() throws IOException {
		int n = 0;
		try {
			n = Integer.valueOf(readWord().trim()).intValue();
		} catch (NumberFormatException e) {
			System.out.println("expected integer.");
		}
		return n;
	}

	/**
	 * As with readInt, a token that does not parse prints a message and yields 0.0.
	 */
	public double readDouble() throws IOException {
		double d = 0.0;
		try {
			d = Double.valueOf(readWord().trim()).doubleValue();
		} catch (NumberFormatException e) {
			System.out
					.println("NumericReader.readDouble(): expecting a floating point number.");
		}
		return d;
	}

}
