package unnamed;

/**
 * The map page's location client. Its host activity does the locating (BaseLocationActivity), so
 * the map keeps only this field's place.
 */
public class LocationClient {
}
