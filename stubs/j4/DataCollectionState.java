// Stand-in for Firebase Crashlytics' DataCollectionArbiter: tokenSource.
package j4;

public class DataCollectionState {
    public Object tokenSource = new v5.ResultSource();
}
