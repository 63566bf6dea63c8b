// Stand-in for GMS measurement's service.
package tracking;

public class MeasurementService {
}
