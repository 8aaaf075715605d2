package com.sap.transaction;

/**
 * Stand-in for the application server's transaction ticket: one transaction level. Only the
 * ticket that began its transaction commits it; a joined ticket leaves that to the owner.
 */
public class TransactionTicket {

    final TxManager.Tx tx;
    final boolean owner;
    /** The transaction that requiresNew suspended, restored by leaveLevel. */
    final TxManager.Tx suspended;

    TransactionTicket(TxManager.Tx tx, boolean owner, TxManager.Tx suspended) {
        this.tx = tx;
        this.owner = owner;
        this.suspended = suspended;
    }

    @Override
    public String toString() {
        return "TransactionTicket[" + tx + (owner ? ", owner]" : ", joined]");
    }
}
