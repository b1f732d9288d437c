/*
 * Pairs an infinitive with the group summary shown beside it in verb lists.
 */
package app.verb;

public class VerbItem {
    public String verb;
    public String group;

    public VerbItem(String _verb, String _group) {
        verb = _verb;
        group = _group;
    }
}
