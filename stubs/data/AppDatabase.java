// Stand-in for androidx.work's WorkDatabase.
package data;

public class AppDatabase {
}
