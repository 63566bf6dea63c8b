// Stand-in for GMS measurement's service (renamed tracking.MeasurementService).
package tracking;

public class MeasurementService {
}
