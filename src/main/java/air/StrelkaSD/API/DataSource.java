package air.StrelkaSD.API;

/**
 * The store SpeedApi works for (SpeedApi.dataBase): the camera database, which gets the
 * downloaded ambushes and road-surface tiles.
 */
public interface DataSource {
}
