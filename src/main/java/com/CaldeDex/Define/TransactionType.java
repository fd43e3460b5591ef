package com.CaldeDex.Define;

public enum TransactionType {
	NONE, BEGIN, DB, COMMIT, ROLLBACK
}
