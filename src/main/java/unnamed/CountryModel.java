package unnamed;

/** A billing country (raw/country: code and name); the wheel picker shows its name. */
public class CountryModel extends WheelData {

    /** Countries whose addresses need no state or zip code field. */
    public static final String[] SPECIAL_COUNTRIES = {"HK", "MO", "TW"};

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getText() {
        return name;
    }
}
