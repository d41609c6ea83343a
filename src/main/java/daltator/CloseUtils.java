/*
 * Static helpers close a JDBC connection, a JDBC statement or a byte stream. Each skips a null
 * argument and prints the stack trace of a failed close instead of throwing it.
 */
package daltator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

class CloseUtils {

	// close Connection operation
	public static void closeConnection(Connection conn) {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally { // close connection by manual
			// Setting the parameter to null only clears this method's local copy; the caller's
			// variable still holds the closed object.
			conn = null;
		}
	}

	// close Statement operation
	public static void closeStatement(Statement statement) {
		try {
			if (statement != null) {
				statement.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			statement = null;
		}
	}

	// close InputStream operation
	public static void closeInputStream(InputStream in) {
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			in = null;
		}
	}

	public static void closeOutputStream(OutputStream out) {
		try {
			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			out = null;
		}
	}
}
