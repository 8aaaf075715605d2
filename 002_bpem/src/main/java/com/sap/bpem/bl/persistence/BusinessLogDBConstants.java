/*
 * Holds the table names, column names and SQL text that the business log persistence layer runs
 * against its entry, index, context item and transaction tables. The statements are built by
 * string concatenation at class load, so changing one column constant changes every statement that
 * embeds it. Several constants end in an open "IN (" and are only prefixes: a caller must append
 * one placeholder or value per list element and the closing parenthesis before running them. Table
 * names, SQL text and a few other constants are protected and visible only to this package and its
 * subclasses, while most column names are public for result-set readers such as
 * LogEntryIndexedRowMapper.
 */
package com.sap.bpem.bl.persistence;

/**
 * Class defines the constants for tables and columns in the Business logging service database schema
 * 
 */

public class BusinessLogDBConstants {
	// common
	protected static final String TABLE_NAME_ENTRY = "BC_BPEM_BL_ENTRY";
	protected static final String TABLE_NAME_INDEX =  "BC_BPEM_BL_INDEX";
	protected static final String TABLE_NAME_MASTER =  "GLX_CONT_MASTER";
	protected static final String TABLE_NAME_CTX_ITEM =  "BC_BPEM_CTX_ITEM";
	protected static final String TABLE_NAME_BL_TRANS =  "BC_BPEM_BL_TRANS";

	/**
	 * The master table names its container key ID, not CONTAINER_ID as the entry table does.
	 */
	protected static final String COL_NAME_MASTER_CONTAINER_ID = "ID";
	public static final String COL_NAME_ENTRY_ID = "ENTRY_ID";
	public static final String COL_NAME_CONTAINER_ID = "CONTAINER_ID";
	public static final String COL_NAME_USER_ID = "USER_ID";
	public static final String COL_NAME_EVENT_TYPE = "EVENT_TYPE";
	public static final String COL_NAME_OCCURED_ON = "OCCURED_ON";
	public static final String COL_NAME_LOG_CONTEXT = "LOG_CONTEXT";
	public static final String COL_NAME_CONTEXT_CLASS = "CONTEXT_CLASS";
	public static final String COL_NAME_COMMITED = "COMMITED";
	public static final String COL_NAME_AUTOINC = "AUTOINC";
	/** Name of the column containing the cluster node identifier. */
	public static final String COL_NAME_NODE_IDENT = "CL_NODE_IDENT";
	public static final String COL_NAME_CTX_ITEM_ID = "ITEM_ID";
	/**
	 * Same text as COL_NAME_CONTAINER_ID, because the context item table uses the same column name
	 * as the entry table.
	 */
	public static final String COL_NAME_CTX_CONTAINER_ID = "CONTAINER_ID";
	public static final String COL_NAME_IDX_ID = "IDX_ID";
	public static final String COL_NAME_LOG_ENTRY_ID = "LOG_ENTRY_ID";
	public static final String COL_NAME_IDX_NAME = "IDX_NAME";
	public static final String COL_NAME_IDX_TYPE = "IDX_TYPE";
	public static final String COL_NAME_IDX_VALUE = "IDX_VALUE";
	public static final String COL_NAME_IDX_ORDINAL = "IDX_ORDINAL";
	public static final String COL_NAME_TRANS_ID = "TRANS_ID";
	/**
	 * Same text as COL_NAME_LOG_ENTRY_ID, so the transaction table and the index table both name
	 * their entry reference LOG_ENTRY_ID.
	 */
	public static final String COL_NAME_TRANS_ENTRY_ID = "LOG_ENTRY_ID";
	
	protected static final String CTX_ITEM_ID_SELECT = "SELECT " + COL_NAME_CTX_ITEM_ID + " FROM " + TABLE_NAME_CTX_ITEM 
		+ " WHERE " + COL_NAME_CTX_CONTAINER_ID + " IN (";
	/**
	 * Shared column prefix for entry reads; it leaves out LOG_CONTEXT, which
	 * SQL_READ_FULL_ENTRY_SET appends and SQL_READ_ENTRY_CONTEXT reads on its own.
	 */
	protected static final String ENTRY_ROW_SELECT = "SELECT " + COL_NAME_ENTRY_ID + ", " + COL_NAME_CONTAINER_ID + ", " + COL_NAME_USER_ID + ", " + COL_NAME_EVENT_TYPE + ", " + COL_NAME_OCCURED_ON + 
	", " + COL_NAME_CONTEXT_CLASS + ", " + COL_NAME_AUTOINC + ", " + COL_NAME_NODE_IDENT;
	protected static final String SQL_UPDATE_ENTRY = "UPDATE " + TABLE_NAME_ENTRY + " SET " + COL_NAME_CONTAINER_ID + " = ?, " + COL_NAME_USER_ID + " = ?, " + COL_NAME_EVENT_TYPE + 
    " = ?, " + COL_NAME_OCCURED_ON + " = ?, " + COL_NAME_LOG_CONTEXT + " = ?, " + COL_NAME_CONTEXT_CLASS + " = ?" + " WHERE " + COL_NAME_ENTRY_ID + " = ?";
	/**
	 * Ten placeholders, bound in the listed order from ENTRY_ID through CL_NODE_IDENT; COMMITED is
	 * among them, so the commit flag is given at insert time.
	 */
	protected static final String SQL_CREATE_ENTRY = "INSERT INTO " + TABLE_NAME_ENTRY + 
    " ( " + COL_NAME_ENTRY_ID + ", " + COL_NAME_CONTAINER_ID + ", " + COL_NAME_USER_ID + ", " + COL_NAME_EVENT_TYPE + ", " + COL_NAME_OCCURED_ON + ", " 
    + COL_NAME_LOG_CONTEXT + ", " + COL_NAME_CONTEXT_CLASS + ", " + COL_NAME_COMMITED + ", " + COL_NAME_AUTOINC + ", " + COL_NAME_NODE_IDENT + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	protected static final String SQL_READ_ENTRY = ENTRY_ROW_SELECT + " FROM " + TABLE_NAME_ENTRY + " WHERE " + COL_NAME_ENTRY_ID + " = ?"; 
	protected static final String SQL_READ_ENTRY_SET = ENTRY_ROW_SELECT + " FROM " + TABLE_NAME_ENTRY;
	protected static final String SQL_READ_FULL_ENTRY_SET = ENTRY_ROW_SELECT + ", " + COL_NAME_LOG_CONTEXT +  " FROM " + TABLE_NAME_ENTRY;
	// indexed log entry
	protected static final String INDEXED_ENTRY_ROW_SELECT = "SELECT " + COL_NAME_ENTRY_ID + ", " + COL_NAME_CONTAINER_ID + ", " + COL_NAME_USER_ID + ", " + COL_NAME_EVENT_TYPE + ", " + COL_NAME_OCCURED_ON + 
	", " + COL_NAME_AUTOINC + ", " + COL_NAME_NODE_IDENT + ", " + COL_NAME_IDX_NAME + ", " + COL_NAME_IDX_TYPE + ", " + COL_NAME_IDX_VALUE + ", " + COL_NAME_IDX_ORDINAL;
	protected static final String SQL_READ_INDEXED_ENTRY = "SELECT " + COL_NAME_IDX_VALUE +  " FROM " + TABLE_NAME_INDEX 
	    + " WHERE " + COL_NAME_LOG_ENTRY_ID + " = ? AND " + COL_NAME_IDX_NAME + "= ?"; 
	/**
	 * The LEFT JOIN keeps an entry that has no index rows, giving one row with null IDX_ columns;
	 * an entry with n indexes yields n rows with repeated entry columns, which
	 * LogEntryIndexedRowMapper folds back into one object.
	 */
	protected static final String SQL_READ_INDEXED_ENTRY_SET = INDEXED_ENTRY_ROW_SELECT + " FROM " + TABLE_NAME_ENTRY 
		+ " LEFT JOIN " + TABLE_NAME_INDEX + " ON " + TABLE_NAME_ENTRY + "." + COL_NAME_ENTRY_ID + " = " + TABLE_NAME_INDEX + "." + COL_NAME_LOG_ENTRY_ID;
	protected static final String SQL_READ_ENTRY_CONTEXT = "SELECT " + COL_NAME_LOG_CONTEXT + " FROM " + TABLE_NAME_ENTRY + " WHERE " + COL_NAME_ENTRY_ID + " = ?"; 
	/**
	 * Ends right after the ENTRY_ID column name, so the caller must append the comparison before
	 * the statement can run.
	 */
	protected static final String SQL_READ_ENTRY_CONTEXTS = "SELECT " + COL_NAME_ENTRY_ID + ", " + COL_NAME_LOG_CONTEXT +  " FROM " + TABLE_NAME_ENTRY 
		+ " WHERE " + COL_NAME_ENTRY_ID; 
	protected static final String SQL_DELETE_ENTRY = "DELETE FROM " + TABLE_NAME_ENTRY + " WHERE " + COL_NAME_ENTRY_ID + " = ?";
   protected static final String SQL_DELETE_ENTRIES_BY_CONTAINER_LIST = "DELETE FROM " + TABLE_NAME_ENTRY 
    + " WHERE " + COL_NAME_CONTAINER_ID + " IN (";
	protected static final String SQL_DELETE_ENTRIES_BY_ENTRY_ID_LIST = "DELETE FROM " + TABLE_NAME_ENTRY 
	+ " WHERE " + COL_NAME_ENTRY_ID + " IN ( ";
    protected static final String SQL_SELECT_ENTRIES_BY_CONTAINER_LIST = "SELECT " + COL_NAME_ENTRY_ID + " FROM " + TABLE_NAME_ENTRY 
	+ " WHERE " + COL_NAME_CONTAINER_ID + " IN (";
    /**
     * The two BETWEEN placeholders come first, so the time-frame bounds bind to parameters 1 and 2
     * and the container ids start at 3; BETWEEN includes both bounds.
     */
    protected static final String SQL_DELETE_ENTRIES_BY_CONTAINER_LIST_AND_TIME_FRAME = "DELETE FROM " + TABLE_NAME_ENTRY 
	+ " WHERE (" + COL_NAME_OCCURED_ON + " BETWEEN ? AND ?) AND " + COL_NAME_CONTAINER_ID + " IN (";
    protected static final String SQL_SELECT_ENTRIES_BY_CONTAINER_LIST_AND_TIME_FRAME = "SELECT " + COL_NAME_ENTRY_ID + " FROM " + TABLE_NAME_ENTRY 
	+ " WHERE (" + COL_NAME_OCCURED_ON + " BETWEEN ? AND ?) AND " + COL_NAME_CONTAINER_ID + " IN (";
	/**
	 * Ordinal stored for an index that is not a list element; LogEntryIndexedRowMapper treats any
	 * other ordinal on a non-list type as one element of a list index.
	 */
	protected static final int SINGLETON_INDEX_ORDINAL = -1;
	protected static final String SQL_CREATE_INDEX = "INSERT INTO " + TABLE_NAME_INDEX + 
	" ( " + COL_NAME_IDX_ID + ", " + COL_NAME_LOG_ENTRY_ID + ", " + COL_NAME_IDX_NAME + ", " + COL_NAME_IDX_TYPE + ", " + COL_NAME_IDX_VALUE + ", " + COL_NAME_IDX_ORDINAL
    + ") VALUES (?, ?, ?, ?, ?, ?)";
	protected static final String SQL_DELETE_ENTRY_INDEXES = "DELETE FROM " + TABLE_NAME_INDEX + 
		" WHERE " + COL_NAME_LOG_ENTRY_ID + " = ? ";
    protected static final String SQL_DELETE_INDEXES_BY_ENTRY_LIST = "DELETE FROM " + TABLE_NAME_INDEX 
		+ " WHERE " + COL_NAME_LOG_ENTRY_ID + " IN ( ";
	/**
	 * Each row links one entry id to a transaction id.
	 */
	protected static final String SQL_CREATE_TRANS_RECORD = "INSERT INTO " + TABLE_NAME_BL_TRANS + 
    " ( " + COL_NAME_TRANS_ID + ", " + COL_NAME_TRANS_ENTRY_ID + ") VALUES (?, ?)";
	protected static final String SQL_DELETE_TRANS_REC = "DELETE FROM " + TABLE_NAME_BL_TRANS + 
    " WHERE " + COL_NAME_TRANS_ENTRY_ID + " = ?";
	protected static final String SQL_DELETE_TRANS_REC_BY_ENTRY_LIST = "DELETE FROM " + TABLE_NAME_BL_TRANS + 
	" WHERE " + COL_NAME_TRANS_ENTRY_ID + " IN ( ";
	protected static final String SQL_DELETE_TRANS = "DELETE FROM " + TABLE_NAME_BL_TRANS + 
	" WHERE " + COL_NAME_TRANS_ID + " = ?";
	/**
	 * Marks every entry linked to the transaction id as committed through a subquery on the
	 * transaction table; the link rows themselves are not touched here, and SQL_DELETE_TRANS
	 * removes them by the same id.
	 */
	protected static final String SQL_COMMIT_TRANS = "UPDATE " + TABLE_NAME_ENTRY + " SET " + COL_NAME_COMMITED + " = 1 " +  
		" WHERE " + COL_NAME_ENTRY_ID + " IN ( " + "SELECT " + COL_NAME_TRANS_ENTRY_ID + 
		" FROM " + TABLE_NAME_BL_TRANS + " WHERE " + COL_NAME_TRANS_ID + " = ? " + " )";
    protected static final String SQL_SELECT_TRANS_ENTRY_IDS =  "SELECT " + COL_NAME_TRANS_ENTRY_ID +  " FROM " + TABLE_NAME_BL_TRANS 
		+ " WHERE " + COL_NAME_TRANS_ID + " = ? ";
	/**
	 * Deletes only rows with COMMITED = 0 and an occurrence time strictly before the bound, so an
	 * entry stamped exactly at the bound is kept.
	 */
	protected static final String SQL_CLEANUP_UNCOMMITED = "DELETE FROM " + TABLE_NAME_ENTRY + " WHERE " + COL_NAME_COMMITED + 
    " = 0" + " AND " + COL_NAME_OCCURED_ON + " < ?";
	/**
	 * Drops transaction rows whose entry id no longer exists in the entry table, such as links
	 * left behind by the uncommitted cleanup above.
	 */
	protected static final String SQL_DELETE_ORPHANED_TRANS = "DELETE FROM " + TABLE_NAME_BL_TRANS + 
	" WHERE " + COL_NAME_TRANS_ENTRY_ID + " NOT IN ( " + "SELECT " + COL_NAME_ENTRY_ID + " FROM " + TABLE_NAME_ENTRY +  " )";

}
