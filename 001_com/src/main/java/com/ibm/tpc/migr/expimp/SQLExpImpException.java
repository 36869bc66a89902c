package com.ibm.tpc.migr.expimp;

import java.sql.SQLException;

/**
 * This class extends SQLException to represent the errors occured during
 *  Import/Export a database.
 */

public class SQLExpImpException extends SQLException
{

	/**
	 * Operation codes kept in the operation field. Codes 0 to 11 are statement kinds, and 20
	 * onward are import, export and object steps. Nothing here defines 12 to 19. setOperation
	 * takes any int, so values outside this list can be stored.
	 */
	public static final int UNKNOWN		= 0;
	public static final int SELECT		= 1;
	public static final int UPDATE		= 2;
	public static final int INSERT		= 3;
	public static final int DELETE		= 4;
	public static final int SYSTEM		= 5;
	public static final int DROPTAB		= 6;
	public static final int CRETAB		= 7;
	public static final int ALTTAB		= 8;
	public static final int CREINDX		= 9;
	public static final int CREUNQINDX	= 10;
	public static final int CREVIEW		= 11;

	public static final int STATEMENT	= 20;
	public static final int IMPORT		= 21;
	public static final int EXPORT		= 22;
	public static final int CREBP		= 23;
	public static final int CRETBSP		= 24;
	public static final int ALTBP		= 25;
	public static final int ALTTBSP		= 26;
	public static final int DROPBP		= 27;
	public static final int DROPTBSP	= 28;
	public static final int DROPVIEW	= 29;
	public static final int DROPINDX	= 30;
	public static final int COMMENT		= 31;

	/**
	 * These defaults are also set again by every constructor.
	 */
	private int operation = UNKNOWN;
	private String table = null;

	/**
	 * Constructs an SQLExpImpException with reason, SQLState and vendorCode fields of
	 * the SQLException class not defined.
	 */
	public SQLExpImpException()
	{
		super();

		this.operation = UNKNOWN;
		this.table = null;

	}

	/**
	 * Constructs an object which represents a SQL Import/Export exception.
	 *
	 * @param operation		SQL operation
	 * @param table			SQL table
	 * @param reason		a description of the exception
	 * @param SQLState		an XOPEN or SQL 99 code identifying the exception
	 * @param vendorCode	a database vendor specific exception code
	 */
	public SQLExpImpException(int operation, String table, String reason, String SQLState, int vendorCode)
	{
		super(reason, SQLState, vendorCode);

		this.operation = operation;
		this.table = table;

	}

	/**
	 * Constructs an object which represents a SQL Import/Export exception.
	 *
	 * @param reason		a description of the exception
	 * @param SQLState		an XOPEN or SQL 99 code identifying the exception
	 * @param vendorCode	a database vendor specific exception code
	 */
	public SQLExpImpException(String reason, String SQLState, int vendorCode)
	{
		super(reason, SQLState, vendorCode);

		this.operation = UNKNOWN;
		this.table = null;

	}

	/**
	 * Constructs an object which represents a SQL Import/Export exception.
	 *
	 * @param operation		SQL operation
	 * @param table			SQL table
	 * @param e				original exception
	 */
	public SQLExpImpException(int operation, String table, SQLException e)
	{
		// Only the message, SQLState and error code are copied. e is not kept as the cause, so its
		// stack trace and chained exceptions are lost. A null e throws NullPointerException here.
		super(e.getMessage(), e.getSQLState(), e.getErrorCode());

		this.operation = operation;
		this.table = table;

	}

	/**
	 * Constructs an object which represents a SQL Import/Export exception.
	 *
	 * @param e				original exception
	 */
	public SQLExpImpException(SQLException e)
	{
		// Same copy as above, with the operation UNKNOWN and no table.
		super(e.getMessage(), e.getSQLState(), e.getErrorCode());

		this.operation = UNKNOWN;
		this.table = null;

	}

	/**
	 * Sets the SQL operation.
	 *
	 * @param operation		SQL operation
	 */
	public void setOperation(int operation)
	{
		 this.operation = operation;
	}

	/**
	 * Gets the SQL operation.
	 *
	 * @return int   SQL operation
	 */
	public int getOperation()
	{
		 return this.operation;
	}

	/**
	 * Sets the SQL table.
	 *
	 * @param table			SQL table
	 */
	public void setTable(String table)
	{
		 this.table = table;
	}

	/**
	 * Gets the SQL table.
	 *
	 * @return String   SQL table
	 */
	public String getTable()
	{
		 return this.table;
	}

}
