// Stand-in for androidx.room EntityInsertionAdapter (renamed storage.InsertAdapter): insert.
package storage;

public interface InsertAdapter {
    void insert(Object entity);
}
