package com.tencent.pengyou.contacts.api;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * Contacts provider operations collected by RawContactDataBuilder and applied in one batch.
 */
public class BatchOperation {
    final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

    private final ContentResolver resolver;

    public BatchOperation(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public int size() {
        return operations.size();
    }

    /** Applies the collected operations and empties the batch; false when the provider refused. */
    public boolean execute() {
        if (operations.isEmpty()) {
            return true;
        }
        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, operations);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            operations.clear();
        }
    }
}
