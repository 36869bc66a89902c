package com.ibm.tpc.migr.expimp;

/**
 * This class extends SQLExpImpException to represent the errors occured during
 *  Import from csv format file to a database.
 */

public class SQLImportException extends SQLExpImpException
{

	/* Returned/received data */
	private long rowsRead;
	/**
	 * The counters are stored as given. Nothing checks that they are non-negative or that they add
	 * up to rowsRead.
	 */
	private long rowsSkipped;
	private long rowsInserted;
	private long rowsUpdated;
	private long rowsRejected;
	private long rowsCommitted;

	/**
	 * Constructs an SQLImportException with table, reason, SQLState, vendorcode,
	 * and number of rows read, skipped, inserted, updated, rejected and committed.
	 *
	 * @param table			SQL table
	 * @param reason		a description of the exception
	 * @param SQLState		an XOPEN or SQL 99 code identifying the exception
	 * @param vendorCode	a database vendor specific exception code
	 * @param rowsRead		number of rows read
	 * @param rowsSkipped	number of rows skipped
	 * @param rowsInserted	number of rows inserted
	 * @param rowsUpdated	number of rows updated
	 * @param rowsRejected	number of rows rejected
	 * @param rowsCommitted	number of rows committed
	 */

	public SQLImportException(String table, String reason, String SQLState, int vendorCode,
							long rowsRead, long rowsSkipped, long rowsInserted,
							long rowsUpdated, long rowsRejected, long rowsCommitted)
	{
		// The operation is always IMPORT at construction. The inherited setOperation can still
		// change it later.
		super(SQLExpImpException.IMPORT, table, reason, SQLState, vendorCode);

		this.rowsRead		= rowsRead;
		this.rowsSkipped	= rowsSkipped;
		this.rowsInserted	= rowsInserted;
		this.rowsUpdated	= rowsUpdated;
		this.rowsRejected	= rowsRejected;
		this.rowsCommitted	= rowsCommitted;

	}

	/**
	 * Constructs an SQLImportException with reason, SQLState, vendorcode,
	 * and number of rows read, skipped, inserted, updated, rejected and committed.
	 *
	 * @param reason		a description of the exception
	 * @param SQLState		an XOPEN or SQL 99 code identifying the exception
	 * @param vendorCode	a database vendor specific exception code
	 * @param rowsRead		number of rows read
	 * @param rowsSkipped	number of rows skipped
	 * @param rowsInserted	number of rows inserted
	 * @param rowsUpdated	number of rows updated
	 * @param rowsRejected	number of rows rejected
	 * @param rowsCommitted	number of rows committed
	 */

	public SQLImportException(String reason, String SQLState, int vendorCode,
							long rowsRead, long rowsSkipped, long rowsInserted,
							long rowsUpdated, long rowsRejected, long rowsCommitted)
	{
		// No table is recorded. setTable can add one afterwards.
		super(SQLExpImpException.IMPORT, null, reason, SQLState, vendorCode);

		this.rowsRead		= rowsRead;
		this.rowsSkipped	= rowsSkipped;
		this.rowsInserted	= rowsInserted;
		this.rowsUpdated	= rowsUpdated;
		this.rowsRejected	= rowsRejected;
		this.rowsCommitted	= rowsCommitted;

	}

	/**
	 * Gets the number of rows read.
	 *
	 * @return result	number of rows read
	 */
	public long getRowsRead()
	{
		// SWDb2Import declares this exception, so a caller catching it can read these counts after
		// a failed import.
		return this.rowsRead;
	}

	/**
	 * Gets the number of rows skipped.
	 *
	 * @return result	number of rows skipped
	 */
	public long getRowsSkipped()
	{
		return this.rowsSkipped;
	}

	/**
	 * Gets the number of rows inserted.
	 *
	 * @return result	number of rows inserted
	 */
	public long getRowsInserted()
	{
		return this.rowsInserted;
	}

	/**
	 * Gets the number of rows updated.
	 *
	 * @return result	number of rows updated
	 */
	public long getRowsUpdated()
	{
		return this.rowsUpdated;
	}

	/**
	 * Gets the number of rows rejected.
	 *
	 * @return result	number of rows rejected
	 */
	public long getRowsRejected()
	{
		return this.rowsRejected;
	}

	/**
	 * Gets the number of rows committed.
	 *
	 * @return result	number of rows committed
	 */
	public long getRowsCommitted()
	{
		return this.rowsCommitted;
	}

}
