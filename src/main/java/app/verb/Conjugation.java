/*
 * Holds one conjugated form with its verb, tense and person, and fills the translation from
 * RootAnalyzer only when the default locale's display language is exactly "français"; otherwise
 * translation stays empty text.
 */
package app.verb;

import java.util.Locale;

public class Conjugation {
    public String verb;
    public String conjugated;
    public String tense;
    public String person;
    public String translation;

    public Conjugation(String InVerb, String InConjugated,
                       String InTense, String InPerson) {
        verb = InVerb;
        conjugated = InConjugated;
        tense = InTense;
        person = InPerson;

        translation = "";
        String language = Locale.getDefault().getDisplayLanguage();
        if(language.equals("français")){
            RootAnalyzer h = new RootAnalyzer();
            h.analyze(InVerb);
            // translation is never null, so callers can compare it with empty text.
            if(h.found) {
                translation = h.translation;
            }
        }
    }
}
