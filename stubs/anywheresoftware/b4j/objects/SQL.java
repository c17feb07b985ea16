// Stand-in for the B4J runtime (not the original runtime): SQLite access on sqlite-jdbc.
package anywheresoftware.b4j.objects;

import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Offers only part of the B4J SQL object: there are no BeginTransaction, TransactionSuccessful or
 * Rollback calls and no asynchronous queries, so in this stub a transaction happens only inside
 * ExecNonQueryBatch.
 */
public class SQL extends AbsObjectWrapper<Connection> {
	private final ArrayList<Object[]> batch = new ArrayList<>();

	public void InitializeSQLite(String dir, String name, boolean create) throws Exception {
		java.io.File f = new java.io.File(dir, name);
		if (!create && !f.exists()) throw new FileNotFoundException(f.getPath());
		if (object != null) Close();
		setObject(DriverManager.getConnection("jdbc:sqlite:" + f.getPath()));
	}

	@Override
	public boolean IsInitialized() {
		try {
			return object != null && !getObject().isClosed();
		} catch (SQLException e) {
			return false;
		}
	}

	public void Close() {
		try {
			if (object != null) getObject().close();
		} catch (SQLException e) {
			// already closed
		}
		object = null;
	}

	private PreparedStatement prepare(String sql, List args) throws SQLException {
		PreparedStatement st = getObject().prepareStatement(sql);
		if (args != null && args.IsInitialized())
			for (int i = 0; i < args.getSize(); i++) {
				Object a = args.Get(i);
				st.setObject(i + 1, a instanceof Boolean ? ((Boolean) a ? 1 : 0) : a);
			}
		return st;
	}

	public void ExecNonQuery(String sql) throws SQLException {
		try (Statement st = getObject().createStatement()) {
			st.executeUpdate(sql);
		}
	}

	public void ExecNonQuery2(String sql, List args) throws SQLException {
		try (PreparedStatement st = prepare(sql, args)) {
			st.executeUpdate();
		}
	}

	public ResultSetWrapper ExecQuery(String sql) throws SQLException {
		return ExecQuery2(sql, null);
	}

	public ResultSetWrapper ExecQuery2(String sql, List args) throws SQLException {
		ResultSetWrapper rs = new ResultSetWrapper();
		rs.setObject(prepare(sql, args).executeQuery());
		return rs;
	}

	public String ExecQuerySingleResult(String sql) throws SQLException {
		return ExecQuerySingleResult2(sql, null);
	}

	public String ExecQuerySingleResult2(String sql, List args) throws SQLException {
		try (PreparedStatement st = prepare(sql, args); ResultSet rs = st.executeQuery()) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	public void AddNonQueryToBatch(String sql, List args) {
		batch.add(new Object[] {sql, args});
	}

	/**
	 * Runs the batch in one transaction on another thread and raises <event>_NonQueryComplete(success)
	 * on the main thread afterwards.
	 */
	public Object ExecNonQueryBatch(BA ba, String event) {
		Connection c = getObject();
		ArrayList<Object[]> work = new ArrayList<>(batch);
		batch.clear();
		Thread t = new Thread(() -> {
			SQLException error = null;
			try {
				c.setAutoCommit(false);
				try {
					for (Object[] b : work) ExecNonQuery2((String) b[0], (List) b[1]);
					c.commit();
				} catch (SQLException e) {
					error = e;
					c.rollback();
					Common.LogImpl("", "Batch failed: " + e, 0);
				} finally {
					c.setAutoCommit(true);
				}
			} catch (SQLException e) {
				if (error == null) error = e;
			}
			SQLException failed = error;
			Common.runOnMain(() -> {
				if (failed != null) ba.setLastException(failed);
				ba.raiseEvent(this, event + "_nonquerycomplete", failed == null);
			});
		}, "sql-batch");
		t.setDaemon(true);
		t.start();
		return this;
	}

	/**
	 * Reads only strings, doubles and column metadata, while the B4J ResultSet also has GetInt,
	 * GetLong and GetBlob.
	 */
	public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {
		public boolean NextRow() throws SQLException {
			return getObject().next();
		}

		public String GetString(String column) throws SQLException {
			return getObject().getString(column);
		}

		public String GetString2(int index) throws SQLException {
			return getObject().getString(index + 1);
		}

		public double GetDouble(String column) throws SQLException {
			return getObject().getDouble(column);
		}

		public int getColumnCount() throws SQLException {
			return getObject().getMetaData().getColumnCount();
		}

		public String GetColumnName(int index) throws SQLException {
			return getObject().getMetaData().getColumnLabel(index + 1);
		}

		public void Close() throws SQLException {
			getObject().getStatement().close();
		}
	}
}
