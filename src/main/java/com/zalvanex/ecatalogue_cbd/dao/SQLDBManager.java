package com.zalvanex.ecatalogue_cbd.dao;

import android.os.StrictMode;

import com.zalvanex.ecatalogue_cbd.info.InfoSetting;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * This class acts as database manager for MYSQL Database
 */
public class SQLDBManager {
	public SQLiteDBManager l_sqLiteDBManager=null;
	public Connection conn;
	public String db_name="e_catalogue";
	
	public SQLDBManager(SQLiteDBManager p_sqLiteDBManager){
		this.l_sqLiteDBManager=p_sqLiteDBManager;
	}
	
	/**
	 * Create connection with the server settings stored in the local setting table
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public void openConnection() throws Exception {
		try{
			// Permits network calls on the calling thread, which StrictMode would otherwise flag.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			Class.forName("com.mysql.jdbc.Driver");
			// Connects with the server address and credentials of the stored settings.
			openConnection(new DAOSetting(l_sqLiteDBManager).getInfo());
		}catch(ClassNotFoundException e){
			throw e;
		}catch(SQLException e){
			throw e;
		}
	}
	
	/**
	 * Open given settings and create connection
	 * @param p_info
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public void openConnection(InfoSetting p_info) throws Exception {
		try{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			Class.forName("com.mysql.jdbc.Driver");
			// The host is trimmed; port 3306 and the db_name field make up the rest of the URL.
			conn=DriverManager.getConnection("jdbc:mysql://"+p_info.getIp_address().trim()+":3306/"+db_name,p_info.getUser_id(),p_info.getPassword());
		}catch(ClassNotFoundException e){
			throw e;
		}catch(SQLException e){
			throw e;
		}
	}
	
	/**
	 * @return Database connection
	 */
	public Connection getConnection(){
		return conn;
	}
	
	/**
	 * Close the database connection
	 * @throws SQLException
	 */
	public void closeConnection() throws SQLException {
		// Each of these methods does nothing when there is no open connection.
		if((conn!=null)&&(!conn.isClosed())){
			conn.close();
		}
	}
	/**
	 * start transaction 
	 * @throws SQLException
	 */
	public void beginTransaction() throws SQLException {
		if((conn!=null)&&(!conn.isClosed())){
			// Turning off auto-commit starts a transaction that commitTransaction or
			// rollBackTransaction ends.
			conn.setAutoCommit(false);
		}
	}
	
	/**
	 * Roll back the transaction
	 * @throws SQLException
	 */
	public void rollBackTransaction() throws SQLException {
		if((conn!=null)&&(!conn.isClosed())){
			conn.rollback();
		}
	}
	
	/**
	 * Commit the transaction
	 * @throws SQLException
	 */
	public void commitTransaction() throws SQLException {
		if((conn!=null)&&(!conn.isClosed())){
			conn.commit();
		}
	}
}
