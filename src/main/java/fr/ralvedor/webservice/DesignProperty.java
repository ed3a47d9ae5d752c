/*
 * Holds four string attributes (name, region name, type, value) with getters and setters. Both
 * constructors leave every field non-null, since the four-argument one keeps the empty-string
 * default for any null argument, while the setters store null as given.
 */
package fr.ralvedor.webservice;

public class DesignProperty {
    private String name = "";
    private String regionName = "";
    private String type = "";
    private String value = "";

    public DesignProperty() {
        super();
    }

    public DesignProperty(String name, String regionName,String type,String value) {
        super();
        
        // Each null check leaves its field at the empty-string default; for example new
        // DesignProperty(null, "r", null, "v") then returns "" from getName() and getType().
        if (name != null) {
            this.name = name;
        }
        
        
        if (regionName != null) {
            this.regionName = regionName;
        }
        
        
        if (type != null) {
            this.type = type;
        }
        
        
        if (value != null) {
            this.value = value;
        }
        
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
    
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
