/*
 * Mutable queue item that pairs an action code with the camera it concerns and the credentials to
 * send it with. The camera is stored by reference, not copied, so later changes to that object
 * show up in the item.
 */
package model;

/**
 * One item of the server sync queue (sync_queue_objects.json). action: 1 create, 2 vote up,
 * 3 vote down, 4 type update, 5 speed update, 6 type and speed update, 7 direction-type update.
 */
public final class CamRequest {
    public byte action;
    public Camera camera;
    public String uuid;
    public String authToken;
    public boolean testServer;

    public CamRequest(byte action, Camera camera, String deviceId, String token, boolean testServer) {
        this.action = action;
        this.camera = camera;
        // The device id is stored under the name uuid, which becomes its key when Gson writes the
        // queue.
        this.uuid = deviceId;
        this.authToken = token;
        this.testServer = testServer;
    }
}
