// Stand-in for androidx.room EntityInsertionAdapter: insert.
package storage;

public interface InsertAdapter {
    void insert(Object entity);
}
