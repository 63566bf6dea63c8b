// Stand-in for androidx.work's WorkDatabase (renamed data.AppDatabase).
package data;

public class AppDatabase {
}
