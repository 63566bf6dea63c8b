// Stand-in for Firebase Crashlytics' UserMetadata internals: the metadata store and session id.
package usermetadata;

public class UserMetadata {
    public Object metaDataStore = new keys.MetaDataStore();
    public Object sessionId;
}
