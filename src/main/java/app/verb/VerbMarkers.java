/*
 * Tests a flags string for single-letter markers; only flags is kept from the constructor.
 */
package app.verb;

public class VerbMarkers {

    public String flags;

    public VerbMarkers(String flags, String model, int group, String prefix, String suffix){
        this.flags = flags;
    }

    /**
     * False for null or empty values; otherwise true when key occurs anywhere in value.
     */
    public final boolean hasMarker(String key, String value){
        if(value == null) return false;
        try {
            if(value.equals("")) return false;
            return value.contains(key);
        } catch (Exception e){
            return false;
        }
    }

    public boolean isMarked(){
        return hasMarker("M", flags);
    }

    public boolean isSpecial(){
        // An O marker overrides P, so "OP" is not special.
        if(hasMarker("O", flags)) return false;

        return hasMarker("P", flags);
    }
}
