/*
 * Conjugates a typed Spanish verb into HTML tables, and in reverse finds which infinitive, tense
 * and person a typed form comes from. setVerb cleans the input and resets all analysis state,
 * runAnalysis picks root markers and runs the inherited pass, and conjugateTense builds each tense
 * from the stem, the endings table and applyPronoun. reanalyzeVerb drives the reverse search
 * through loadHaberForms or analyzeStems. Both conjugate candidates with the same steps and let
 * collectForms record matching rows in five parallel vectors for buildEntries. These methods share
 * and overwrite fields such as word, verb, stage and entryCounter, so searches save and restore
 * them around each candidate.
 */
package app.verb;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Inherits word, stage, segmentCount, cursor, endingLength, forms, auxiliaryForms, stemMarker,
 * stemLabel, markStems, skipPronouns, the three label strings, ruleText, extraForms and
 * analysisRules; setVerb resets these before each new analysis, and the conjugation methods read
 * them afterwards.
 */
public class VerbConjugator extends ConjugatorBase {

    // ===== État de la forme saisie =====
    public boolean reflexive;
    /**
     * Set by setVerb when the cleaned input ends in se and read by markReflexive; runAnalysis then
     * overwrites it with the settled reflexive value, so it ends false whenever the markers do not
     * confirm the reflexive reading.
     */
    public boolean pronominalForm;
    /**
     * Set by a trailing ! or a leading no in the input; setNegated ORs it in, so a typed no keeps
     * the table negated even when the caller passes false.
     */
    public boolean exclamation;
    /**
     * Set by a trailing question mark; setInterrogative ORs it in, so a typed question keeps rows
     * wrapped in ¿ and ? whatever the caller passes.
     */
    public boolean questionMark;
    /**
     * True when RootAnalyzer recognised the word, or set true when runAnalysis runs with
     * analyzeRoot false; only then does runAnalysis go on into finishAnalysis.
     */
    public boolean validVerb;
    /**
     * Raised by one for each matching row in collectForms and each compound entry in addHaberForm.
     * setVerb zeroes it, so every search step that calls setVerb saves it first and writes it back
     * afterwards.
     */
    public int entryCounter;
    /**
     * Accent-folded text being searched for in reverse lookup, such as comemos or he comido;
     * collectForms compares each conjugated row against it, while word holds the infinitive
     * currently being conjugated.
     */
    public String verb;
    /**
     * Set when the input parses as a number; runAnalysis then does nothing.
     */
    public boolean isNumber;
    /**
     * Set by setVerb when the word is empty or its first letter, after accent folding, is outside
     * a to z; runAnalysis then does nothing.
     */
    public boolean unconjugable;
    /**
     * The cleaned input before pronoun stripping, kept so markReflexive tests the text as typed
     * rather than word, which root analysis may replace.
     */
    public String inputVerb;
    /**
     * Chooses (ella) and (ellas) over (él) and (ellos) in applyPronoun; finishAnalysis forces it
     * false for marked verbs.
     */
    public boolean feminineSubject;
    /**
     * Makes applyPronoun put no before the form in every tense except the two imperatives.
     */
    public boolean negated;
    /**
     * Wraps each shown row in ¿ and ? and turns the subjunctive, imperative and negative
     * imperative rows into - in conjugateTense.
     */
    public boolean interrogative;
    /**
     * Only cleared by setVerb and restored by reanalyzeVerb in this class.
     */
    public boolean pending;
    /**
     * Like pending, only reset by setVerb and carried across reanalyzeVerb.
     */
    public boolean auxiliaryFlag;

    // table des auxiliaires (mode courant)
    public String[] pronounForms;

    /**
     * Prefix and suffix reported by RootAnalyzer for the last analysed word, returned by getPrefix
     * and getSuffix; they keep their previous values when runAnalysis runs with analyzeRoot false.
     */
    public String prefixPart;
    public String suffixPart;

    // sous-structure (Root/Suffix)
    public Vector rootSegments = new Vector<>();
    /**
     * Cleared by setVerb on each new input; nothing else in this class reads it.
     */
    public Vector history = new Vector<>();

    // ===== Découverte de formes (listes parallèles) =====
    public Vector formWords = new Vector<>();
    /**
     * formWords, formLabels, formTenses, formPersons and formLevels are parallel lists: entry i is
     * one match, giving the infinitive, the plain conjugated row, the tense code, the person index
     * and the level. collectForms and addHaberForm append to all five together, which keeps the
     * indices aligned for buildEntries.
     */
    public Vector formLabels = new Vector<>();
    /**
     * Tense codes stored as boxed Integer; readers cast back and call intValue, so only Integer
     * values may be added.
     */
    public Vector formTenses = new Vector<>();
    /**
     * Row index 0 to 5 for six-row tenses, or 256 for the participle and gerund, which
     * buildEntries shows as -.
     */
    public Vector formPersons = new Vector<>();
    /**
     * Every entry added in this class has level 0; buildEntries still groups by level from 5 down
     * to 0.
     */
    public Vector formLevels = new Vector<>();

    // cache "haber"
    public Vector haberWords = new Vector<>();
    /**
     * The haber lists mirror the form lists for compound matches; loadHaberForms fills them and
     * then points the form fields at the same five vectors.
     */
    public Vector haberLabels = new Vector<>();
    public Vector haberTenses = new Vector<>();
    public Vector haberPersons = new Vector<>();
    public Vector haberLevels = new Vector<>();

    /**
     * When true, runAnalysis looks the word up with a fresh RootAnalyzer; when false it takes word
     * as given, uses the default PT/P markers and clears the root and rule lists. Search code
     * switches it around each nested analysis.
     */
    public boolean analyzeRoot = true;

    // ===== Règles / métadonnées =====
    public VerbMarkers currentInfo = null;

    /**
     * Selects the light text colours in getHtmlDisplay and buildFormHtml.
     */
    public boolean darkMode = false;

    // langue de l'interface
    public String language = "fr";

    // ===== API publique simple =====
    public boolean isUnconjugable() { return unconjugable; }
    /**
     * Adds se for reflexive verbs, e.g. word lavar with reflexive set gives lavarse.
     */
    public String getDisplayVerb() { return reflexive ? word + "se" : word; }
    /**
     * Exposes the inherited segmentCount, which setVerb resets to 1; analyzeStems uses a value
     * above 1 to search a candidate again at stage 2.
     */
    public int getSegments() { return segmentCount; }

    /**
     * Wraps the localized label in a font tag coloured for the theme, turning its <br> breaks into
     * newlines.
     */
    public String getHtmlDisplay() {
        return (darkMode ? "<font color='#E9EEF2'>" : "<font color='#000000'>")
                + localize(labelFr, labelEn, labelEs).replace("<br>", "\n")
                + "</font>";
    }
    public String getVerb() { return word; }

    /**
     * Turns the parallel match lists into Conjugation rows with localized tense and subject names,
     * grouped by level from 5 down to 0; the lists are read, not cleared, so repeated calls return
     * the same entries.
     */
    public List<Conjugation> buildEntries() {
        ArrayList<Conjugation> list = new ArrayList<>();

        // Subject labels are indexed by the stored person: 0 to 5 are the six persons of a
        // conjugated row, indices 6 to 13 give further labels and 14 is empty. The three arrays
        // must keep the same length and order.
        String[] subjsFR = new String[]{
            "Première personne du singulier",
            "Deuxième personne du singulier",
            "Troisième personne du singulier",
            "Première personne du pluriel",
            "Deuxième personne du pluriel",
            "Troisième personne du pluriel",
            "Troisième personne du singulier",
            "Troisième personne du pluriel",
            "Troisième personne du singulier",
            "Troisième personne du singulier",
            "-",
            "Deuxième personne du singulier",
            "Première personne du pluriel",
            "Deuxième personne du pluriel",
            "" };

        String[] subjsEN = new String[]{
            "Singular 1<sup>st</sup> person",
            "Singular 2<sup>nd</sup> person",
            "Singular 3<sup>rd</sup> person",
            "Plural 1<sup>st</sup> person",
            "Plural 2<sup>nd</sup> person",
            "Plural 3<sup>rd</sup> person",
            "Singular 3<sup>rd</sup> person",
            "Plural 3<sup>rd</sup> person",
            "Singular 3<sup>rd</sup> person",
            "Singular 3<sup>rd</sup> person",
            "-",
            "Singular 2<sup>nd</sup> person",
            "Plural 1<sup>st</sup> person",
            "Plural 2<sup>nd</sup> person",
            "" };

        String[] subjsES = new String[]{
            "Primera persona del singular",
            "Segunda persona del singular",
            "Tercera persona del singular",
            "Primera persona del plural",
            "Segunda persona del plural",
            "Tercera persona del plural",
            "Tercera persona del singular",
            "Tercera persona del plural",
            "Tercera persona del singular",
            "Tercera persona del singular",
            "-",
            "Segunda persona del singular",
            "Primera persona del plural",
            "Segunda persona del plural",
            "" };

        // Each level is a full pass over the lists, so n entries cost 6n checks; within a level
        // entries keep their insertion order.
        for (int lvl = 5; lvl >= 0; lvl--) {
            for (int i = 0; i < formWords.size(); i++) {
                if (((Integer) formLevels.elementAt(i)).intValue() != lvl) continue;

                // The casts rely on what collectForms and addHaberForm add: String for words and
                // labels, Integer for the other three lists.
                String w = (String) formWords.elementAt(i);
                String label = (String) formLabels.elementAt(i);
                // Type 0 gives the full mood and tense name, e.g. code 36 gives Subjonctif
                // imparfait in French.
                String tense = getTenseName(((Integer) formTenses.elementAt(i)).intValue(), 0);

                int p = ((Integer) formPersons.elementAt(i)).intValue();
                String subject;
                // 256 marks single-line forms and shows as -; an index from 0 to 14 picks the
                // localized label, and any other value leaves the subject empty.
                if (p == 256) subject = "-";
                else subject = (p < 15)
                        ? localize(subjsFR[p], subjsEN[p], subjsES[p])
                        : "";

                // Argument order is word, label, tense, subject; the label is the whole plain row,
                // pronouns included.
                Conjugation c = new Conjugation(w, label, tense, subject);
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Linear search with equals that stops at the first equal element; deduplicating n items this
     * way takes on the order of n squared comparisons.
     */
    public final boolean isNewEntry(Vector v, String s) {
        for (int i = 0; i < v.size(); i++) if (s.equals(v.elementAt(i))) return false;
        return true;
    }

    public final boolean startsWithWord(String text, String w) { return text.startsWith(w); }
    public final boolean endsWithWord(String w, String e) { return w.endsWith(e); }

    /**
     * Joins with one space and skips the separator when the first part is empty, so appendWord(me,
     * lavo) gives me lavo. applyPronoun uses it to put each prefix in front of the form.
     */
    public final String appendWord(String words, String word) {
        if (!words.equals("")) words += " " + word; else words = word;
        return words;
    }

    /**
     * Adds the infinitive results only when the typed form equals the listed irregular form
     * exactly and results is not yet in the list; it changes and returns the same vector.
     */
    public final Vector addIfMatch(Vector words, String curWord, String word, String results) {
        if (curWord.equals(word) && isNewEntry(words, results)) words.add(results);
        return words;
    }

    /**
     * Conjugates the current word in one tense and records each row whose text, without pronouns
     * and accents, equals verb. setVerb and runAnalysis for the candidate must have run first, and
     * each match reruns them, changing word-related state.
     */
    public final void collectForms(int tense) {
        // Turns the HTML into plain rows: each row ends in <br /> plus a newline, which become two
        // newlines and are collapsed to one, and bold tags go so rows compare as plain text.
        String s = conjugateTense(tense)
                .replace("<br />", "\n").replace("\n\n", "\n").replace("&nbsp;", " ")
                .replace("<b>", "").replace("</b>", "");
        // Row i is the person index for six-row tenses and 0 for the single-line ones.
        String[] st = s.split("\n");
        for (int i = 0; i < st.length; i++) {
            // For example the row (yo) como loses (yo) in stripPronouns and then matches verb
            // como; a row shown as - never equals a real form.
            if (!verb.equals(removeAccents(stripPronouns(st[i])))) continue;

            // setVerb below zeroes entryCounter, so the raised count is taken first and written
            // back after; each matching row raises it by one.
            int cnt = entryCounter + 1;
            // Forces a RootAnalyzer lookup for this rerun; it is set back to false right after
            // extractWord.
            analyzeRoot = true;
            // Reinitialises from the same infinitive and stage, which also clears the negation,
            // question and feminine flags, so the label extracted next is the plain row of this
            // tense.
            setVerb(word, stage);
            runAnalysis();
            // Row i of the same tense as plain text, pronouns included, stored as the entry's
            // label.
            String formWord = extractWord(tense, i);
            analyzeRoot = false;
            entryCounter = cnt;

            // word is the infinitive after runAnalysis, which may have replaced it with the
            // analyser's form.
            formWords.add(word);
            formLevels.add(0);
            formLabels.add(formWord);
            formTenses.add(tense);
            // The participles (61, 150) and the gerund (60) are single lines, so they get the 256
            // marker instead of a row index.
            if (tense == 61 || tense == 150 || tense == 60) formPersons.add(256);
            else formPersons.add(i);
        }
    }

    /**
     * Maps a tense code to a localized name: type 0 gives mood plus tense, type 1 the tense alone
     * for use under a mood heading, and type 2 takes a mood index 0 to 7 instead of a tense code.
     * Unknown codes or types give an empty string.
     */
    public String getTenseName(int tense, int type) {
        String out = "";
        if (type == 0) {
            // Simple tenses use codes 0 to 54 in steps of 6, one slot per person in forms; each
            // compound tense is its simple tense plus 66, e.g. 12 passé simple and 78 passé
            // antérieur. 130 is the negative imperative, and 60, 61, 131 to 133 and 150 are
            // single-line forms.
            if (tense == 0) out = localize("Indicatif présent", "Indicative present", "Indicativo presente");
            else if (tense == 66) out = localize("Indicatif passé composé", "Indicative present perfect", "Indicativo pretérito perfecto compuesto");
            else if (tense == 6) out = localize("Indicatif imparfait", "Indicative imperfect", "Indicativo pretérito imperfecto");
            else if (tense == 72) out = localize("Indicatif plus-que-parfait", "Indicative pluperfect", "Indicativo pretérito pluscuamperfecto");
            else if (tense == 12) out = localize("Indicatif passé simple", "Indicative simple past", "Indicativo pretérito perfecto simple");
            else if (tense == 78) out = localize("Indicatif passé antérieur", "Indicative past perfect", "Indicativo pretérito anterior");
            else if (tense == 18) out = localize("Indicatif futur simple", "Indicative future", "Indicativo futuro");
            else if (tense == 84) out = localize("Indicatif futur antérieur", "Indicative past future", "Indicativo futuro perfecto");
            else if (tense == 24) out = localize("Indicatif conditionnel", "Indicative conditional", "Indicativo condicional");
            else if (tense == 90) out = localize("Indicatif conditionnel passé", "Indicative past conditional", "Indicativo condicional perfecto");
            else if (tense == 30) out = localize("Subjonctif présent", "Subjunctive present", "Subjuntivo presente");
            else if (tense == 96) out = localize("Subjonctif passé", "Subjunctive past", "Subjuntivo pretérito perfecto");
            else if (tense == 36) out = localize("Subjonctif imparfait", "Subjunctive imperfect", "Subjuntivo pretérito imperfecto");
            else if (tense == 42) out = localize("Subjonctif imparfait (2)", "Subjunctive imperfect (2)", "Subjuntivo pretérito imperfecto (2)");
            else if (tense == 102) out = localize("Subjonctif plus-que-parfait", "Subjunctive pluperfect", "Subjuntivo pretérito pluscuamperfecto");
            else if (tense == 108) out = localize("Subjonctif plus-que-parfait (2)", "Subjunctive pluperfect (2)", "Subjuntivo pretérito pluscuamperfecto (2)");
            else if (tense == 48) out = localize("Subjonctif futur", "Subjunctive future", "Subjuntivo futuro");
            else if (tense == 114) out = localize("Subjonctif futur antérieur", "Subjunctive past future", "Subjuntivo futuro perfecto");
            else if (tense == 54) out = localize("Impératif", "Imperative", "Imperativo");
            else if (tense == 130) out = localize("Impératif négatif", "Imperative negative", "Imperativo negativo");
            else if (tense == 133) out = localize("Infinitif présent", "Infinitive present", "Infinitivo");
            else if (tense == 132) out = localize("Infinitif passé", "Infinitive past", "Infinitivo compuesto");
            else if (tense == 60) out = localize("Gérondif présent", "Gerund present", "Gerundio");
            else if (tense == 131) out = localize("Gérondif passé", "Gerund Past", "Gerundio compuesto");
            else if (tense == 61) out = localize("Participe passé", "Participle past", "Participio");
            else if (tense == 150) out = localize("Participe passé", "Participle past", "Participio");
        } else if (type == 1) {
            // Short names repeat across moods, e.g. 0 and 30 both give Présent, since the mood
            // heading tells them apart.
            if (tense == 0) out = localize("Présent", "Present", "Presente");
            else if (tense == 66) out = localize("Passé composé", "Present perfect", "Pretérito perfecto compuesto");
            else if (tense == 6) out = localize("Imparfait", "Imperfect", "Pretérito imperfecto");
            else if (tense == 72) out = localize("Plus-que-parfait", "Pluperfect", "Pretérito pluscuamperfecto");
            else if (tense == 12) out = localize("Passé simple", "Simple past", "Pretérito perfecto simple");
            else if (tense == 78) out = localize("Passé antérieur", "Past perfect", "Pretérito anterior");
            else if (tense == 18) out = localize("Futur simple", "Future", "Futuro");
            else if (tense == 84) out = localize("Futur antérieur", "Past future", "Futuro perfecto");
            else if (tense == 24) out = localize("Conditionnel", "Conditional", "Condicional");
            else if (tense == 90) out = localize("Conditionnel passé", "Past conditional", "Condicional perfecto");
            else if (tense == 30) out = localize("Présent", "Present", "Presente");
            else if (tense == 96) out = localize("Passé", "Past", "Pretérito perfecto");
            else if (tense == 36) out = localize("Imparfait", "Imperfect", "Pretérito imperfecto");
            else if (tense == 42) out = localize("Imparfait (2)", "Imperfect (2)", "Imperfecto (2)");
            else if (tense == 102) out = localize("Plus-que-parfait", "Pluperfect", "Pretérito pluscuamperfecto");
            else if (tense == 108) out = localize("Plus-que-parfait (2)", "Pluperfect (2)", "Pretérito pluscuamperfecto (2)");
            else if (tense == 48) out = localize("Futur simple", "Future", "Futuro");
            else if (tense == 114) out = localize("Futur antérieur", "Past future", "Futuro perfecto");
            else if (tense == 54) out = localize("Impératif", "Imperative", "Imperativo");
            else if (tense == 130) out = localize("Impératif négatif", "Imperative negative", "Imperativo negativo");
            else if (tense == 133) out = localize("Présent", "Present", "Presente");
            else if (tense == 132) out = localize("Passé", "Past", "Compuesto");
            else if (tense == 60) out = localize("Présent", "Present", "Presente");
            else if (tense == 131) out = localize("Passé", "Past", "Compuesto");
            else if (tense == 61) out = localize("Participe passé", "Participle past", "Participio");
            else if (tense == 150) out = localize("Participe passé", "Participle past", "Participio");
        } else if (type == 2) {
            // Here the argument is a mood index, so 6 means Participe rather than the imperfect.
            if (tense == 0) out = localize("Indicatif", "Indicative", "Indicativo");
            else if (tense == 1) out = localize("Subjonctif", "Subjunctive", "Subjuntivo");
            else if (tense == 2) out = localize("Impératif", "Imperative", "Imperativo");
            else if (tense == 3) out = localize("Temps impersonnels", "Impersonal tenses", "Formas impersonales");
            else if (tense == 4) out = localize("Infinitif", "Infinitive", "Infinitivo");
            else if (tense == 5) out = localize("Gérondif", "Gerund", "Gerundio");
            else if (tense == 6) out = localize("Participe", "Participle", "Participio");
            else if (tense == 7) out = localize("Règle", "Rule", "Regla");
        }
        return out;
    }

    /**
     * Folds the listed lowercase accented vowels, ç and ñ to plain letters, e.g. oír gives oir and
     * ceñir gives cenir; uppercase accented letters are left as they are. The searched verb and
     * each conjugated row both go through it, so they compare without accents.
     */
    public String removeAccents(String word) {
        word = word.replace("ë", "e");
        word = word.replace("é", "e").replace("è", "e").replace("ê", "e");
        word = word.replace("â", "a").replace("á", "a").replace("à", "a").replace("ä", "a");
        word = word.replace("ô", "o").replace("ó", "o").replace("ò", "o").replace("ö", "o");
        word = word.replace("î", "i").replace("í", "i").replace("ì", "i").replace("ï", "i");
        word = word.replace("ü", "u").replace("ú", "u").replace("ù", "u").replace("û", "u");
        // Because ñ becomes n, the irregular keys in analyzeStems are spelled with n, as in
        // cinendo for ceñir.
        word = word.replace("ç", "c").replace("ñ", "n");
        return word;
    }

    // Recherche des formes précédées d'un auxiliaire "haber"
    public final void loadHaberForms() {

        // Cleared first so that only auxiliaries matching the current input contribute.
        // New vectors, since the form* fields may still be the ones a previous search shared.
        haberWords = new Vector<>();
        haberLabels = new Vector<>();
        haberTenses = new Vector<>();
        haberPersons = new Vector<>();
        haberLevels = new Vector<>();

        // Each call tests whether verb begins with this auxiliary; the trailing space makes the
        // match a whole word, so hemos comido matches hemos but not he. Each block of six calls is
        // one compound code with persons 0 to 5.
        addHaberForm("he ", "haber", 66, 0);
        addHaberForm("has ", "haber", 66, 1);
        addHaberForm("ha ", "haber", 66, 2);
        addHaberForm("hemos ", "haber", 66, 3);
        addHaberForm("habeis ", "haber", 66, 4);
        addHaberForm("han ", "haber", 66, 5);
        // habia is listed for persons 0 and 2, as are habria, haya, hubiera, hubiese and hubiere,
        // so such an input yields two entries that differ only in person.
        addHaberForm("habia ", "haber", 72, 0);
        addHaberForm("habias ", "haber", 72, 1);
        addHaberForm("habia ", "haber", 72, 2);
        addHaberForm("habiamos ", "haber", 72, 3);
        addHaberForm("habiais ", "haber", 72, 4);
        addHaberForm("habian ", "haber", 72, 5);
        addHaberForm("hube ", "haber", 78, 0);
        addHaberForm("hubiste ", "haber", 78, 1);
        addHaberForm("hubo ", "haber", 78, 2);
        addHaberForm("hubimos ", "haber", 78, 3);
        addHaberForm("hubisteis ", "haber", 78, 4);
        addHaberForm("hubieron ", "haber", 78, 5);
        addHaberForm("habre ", "haber", 84, 0);
        addHaberForm("habras ", "haber", 84, 1);
        addHaberForm("habra ", "haber", 84, 2);
        addHaberForm("habremos ", "haber", 84, 3);
        addHaberForm("habreis ", "haber", 84, 4);
        addHaberForm("habran ", "haber", 84, 5);
        addHaberForm("habria ", "haber", 90, 0);
        addHaberForm("habrias ", "haber", 90, 1);
        addHaberForm("habria ", "haber", 90, 2);
        addHaberForm("habriamos ", "haber", 90, 3);
        addHaberForm("habriais ", "haber", 90, 4);
        addHaberForm("habrian ", "haber", 90, 5);
        addHaberForm("haya ", "haber", 96, 0);
        addHaberForm("hayas ", "haber", 96, 1);
        addHaberForm("haya ", "haber", 96, 2);
        addHaberForm("hayamos ", "haber", 96, 3);
        addHaberForm("hayais ", "haber", 96, 4);
        addHaberForm("hayan ", "haber", 96, 5);
        addHaberForm("hubiera ", "haber", 102, 0);
        addHaberForm("hubieras ", "haber", 102, 1);
        addHaberForm("hubiera ", "haber", 102, 2);
        addHaberForm("hubieramos ", "haber", 102, 3);
        addHaberForm("hubierais ", "haber", 102, 4);
        addHaberForm("hubieran ", "haber", 102, 5);
        addHaberForm("hubiese ", "haber", 108, 0);
        addHaberForm("hubieses ", "haber", 108, 1);
        addHaberForm("hubiese ", "haber", 108, 2);
        addHaberForm("hubiesemos ", "haber", 108, 3);
        addHaberForm("hubieseis ", "haber", 108, 4);
        addHaberForm("hubiesen ", "haber", 108, 5);
        addHaberForm("hubiere ", "haber", 114, 0);
        addHaberForm("hubieres ", "haber", 114, 1);
        addHaberForm("hubiere ", "haber", 114, 2);
        addHaberForm("hubieremos ", "haber", 114, 3);
        addHaberForm("hubiereis ", "haber", 114, 4);
        addHaberForm("hubieren ", "haber", 114, 5);

        // The form fields now refer to the haber vectors, so buildEntries reports the compound
        // matches, and a later clear through either field empties both.
        formWords = haberWords;
        formLabels = haberLabels;
        formTenses = haberTenses;
        formPersons = haberPersons;
        formLevels = haberLevels;
    }

    /**
     * Shows a stem change by replacing the last occurrence of stemMarker in the stem with a bold
     * stemLabel. Only a one-character marker can match, since the scan compares single characters;
     * e.g. marker e, label ie and stem quer give qu<b>ie</b>r.
     */
    public final String markStem(String f, int tense, int person) {
        // No stem change recorded for this verb, so there is nothing to mark.
        if (stemMarker.length() == 0) return f;
        // Stems of zero or one character are returned as is.
        if (f.length() <= 1) return f;

        // Persons 3 and 4 (first and second plural) keep the plain stem in codes 0, 30, 54 and
        // 130; every other person of those codes takes the marker.
        boolean found = person != 3 && person != 4 && (tense == 0 || tense == 30 || tense == 54 || tense == 130);

        // With markStems set by the analysis, more slots take the marked stem: imperative person
        // 3, negative imperative persons 3 and 4, the gerund, codes 36, 42 and 48, passé simple
        // persons 2 and 5, and present subjunctive persons 3 and 4.
        if (markStems && (
                (tense == 54 && person == 3) || tense == 60 ||
                        (tense == 130 && (person == 3 || person == 4)) ||
                        tense == 36 || tense == 42 || tense == 48 ||
                        (tense == 12 && (person == 2 || person == 5)) ||
                        (tense == 30 && (person == 3 || person == 4))))
            found = true;

        if (found) {
            try {
                // recherche de la dernière occurrence du marqueur de radical
                int z = f.length() - 1;
                // Starts at the last character and walks left until it meets the marker.
                String c = f.substring(z, z + 1);
                while (z >= 0 && !c.equals(stemMarker)) {
                    z--;
                    c = f.substring(z, z + 1);
                }
                if (z >= 0) {
                    // Drops the one marker character at z and puts the bold label in its place.
                    f = f.substring(0, z) + "<b>" + stemLabel + "</b>" + f.substring(z + 1);
                }
            } catch (Exception c) {
            }
        }
        return f;
    }

    /**
     * Removes, in order, a leading que, one subject pronoun in bare, abbreviated or bracketed
     * form, and one reflexive pronoun. For example que (yo) me lave loses que, then (yo), then me,
     * giving lave. An empty input returns an empty string.
     */
    public String stripPronouns(String word) {
        String r = "";
        if (!word.equals("")) {
            if (startsWithWord(word, "que ")) word = word.substring(4);
            String start = "";
            if (word.length() >= 3) start = word.substring(0, 3);
            // Three-character prefixes are tested first, so a leading no is dropped here before
            // any longer pronoun is tried.
            if (start.equals("yo ") || start.equals("tu ") ||
                    start.equals("el ") || start.equals("tú ") ||
                    start.equals("él ") || start.equals("ns ") ||
                    start.equals("vs ") || start.equals("vd ") ||
                    start.equals("no "))
                word = word.substring(3);
            start = "";
            if (word.length() >= 5) start = word.substring(0, 5);
            // Each test runs on the already shortened word, so at most one pronoun of each length
            // is removed.
            if (start.equals("ella ") || start.equals("(yo) ") ||
                    start.equals("(tu) ") || start.equals("(el) ") ||
                    start.equals("(tú) ") || start.equals("(él) ") ||
                    start.equals("(ns) ") || start.equals("(vs) "))
                word = word.substring(5);
            if (word.length() >= 6) r = word.substring(0, 6);
            if (r.equals("ellos ") || r.equals("ellas ") || r.equals("usted "))
                word = word.substring(6);
            // When the word is shorter than 8 characters r keeps the 6-character prefix from
            // above, which never equals an 8-character pronoun.
            if (word.length() >= 8) r = word.substring(0, 8);
            if (r.equals("ustedes "))
                word = word.substring(8);
            if (word.length() >= 8) r = word.substring(0, 8);
            if (r.equals("(ellos) "))
                word = word.substring(8);
            // Reflexive pronouns are removed after the subject, e.g. (tú) te lavas loses (tú) and
            // then te, giving lavas; each is removed at most once.
            if (startsWithWord(word, "me ")) word = word.substring(3);
            if (startsWithWord(word, "te ")) word = word.substring(3);
            if (startsWithWord(word, "se ")) word = word.substring(3);
            if (startsWithWord(word, "nos ")) word = word.substring(4);
            if (startsWithWord(word, "os ")) word = word.substring(3);
            r = word;
        }
        return r;
    }

    /**
     * Returns the first character of word with accents folded as in removeAccents, or an empty
     * string for an empty word; setVerb uses it to reject words that do not start with a to z.
     */
    public final String getInitialLetter() {
        String c = "";
        if (!word.equals("")) {
            c = word.substring(0, 1);
            if (c.equals("ë") || c.equals("é") || c.equals("è") || c.equals("ê")) c = "e";
            else if (c.equals("â") || c.equals("á") || c.equals("à") || c.equals("ä")) c = "a";
            else if (c.equals("ö") || c.equals("ó") || c.equals("ò") || c.equals("ô")) c = "o";
            else if (c.equals("ï") || c.equals("í") || c.equals("ì") || c.equals("î")) c = "i";
            else if (c.equals("ü") || c.equals("ú") || c.equals("ù") || c.equals("û")) c = "u";
            else if (c.equals("ç")) c = "c";
            else if (c.equals("ñ")) c = "n";
        }
        return c;
    }

    /**
     * Values above 2000000000 come back unchanged; text that is not a number makes
     * Double.parseDouble throw NumberFormatException, which the catch in setVerb absorbs.
     */
    public final String formatNumber(String n, boolean formatOnly, boolean europe, boolean upper) {
        if (!(Double.parseDouble(n) > 2000000000.0)) {
            if (n.replace(".", ",") == "") n = "zéro";
            else n = joinCompoundNumber("", formatOnly);
        }
        return n;
    }

    /**
     * With hyphenate set, joins the words of a spelled-out French number by hyphens, then restores
     * spaces around scale words such as million and virgule. For example vingt et un millions deux
     * becomes vingt-et-un-millions-deux, -million then turns into a space giving vingt-et-un
     * millions-deux, and millions- becomes millions plus a space, giving vingt-et-un millions
     * deux.
     */
    public final String joinCompoundNumber(String s, boolean hyphenate) {
        return hyphenate ? s.replace(" ", "-").replace("-millier", " millier").replace("-million", " million")
                .replace("-milliard", " milliard").replace("-billion", " billion").replace("-trillion", " trillion")
                .replace("-virgule", " virgule").replace("-milliers", " milliers").replace("-millions", " millions")
                .replace("-milliards", " milliards").replace("-billions", " billions")
                .replace("-trillions", " trillions").replace("millier-", "millier ").replace("million-", "million ")
                .replace("milliard-", "milliard ").replace("billion-", "billion ").replace("trillion-", "trillion ")
                .replace("virgule-", "virgule ").replace("milliers-", "milliers ").replace("millions-", "millions ")
                .replace("milliards-", "milliards ").replace("billions-", "billions ")
                .replace("trillions-", "trillions ") : s;
    }

    /**
     * Sets reflexive only when the text ends in se or pronominalForm is set, and the current
     * markers report isSpecial; it never clears it. With currentInfo null, as right after setVerb
     * resets it, the call changes nothing.
     */
    public final void markReflexive(String word) {
        boolean r = false;
        if (word.endsWith("se")) r = true;
        if (pronominalForm) r = true;
        if (r && currentInfo != null && currentInfo.isSpecial())
            reflexive = true;
    }

    /**
     * For input such as he comido, strips the auxiliary, runs the participle and gerund search on
     * the rest, and records each form found under the auxiliary's compound tense and person. The
     * label is that person's row of the compound tense conjugated for the found infinitive.
     */
    public final void addHaberForm(String h, String l, int tense, int person) {
        // Length is checked first so substring cannot run past a short verb.
        if (verb.length() >= h.length() &&
                verb.substring(0, h.length()).equals(h)) {
            // verb is restored right after the search, because the next addHaberForm call tests
            // its own auxiliary against the full input.
            String v = verb;
            // "he comido" with "he " gives "comido".
            verb = verb.substring(h.length());
            // The true flag limits the search to codes 61, 150 and 60; it also refills the form
            // lists that the loop below reads.
            analyzeStems(true);
            verb = v;
            for (int p = 0; p < formWords.size(); p++) {
                // Despite its name, pers holds the tense code of the match.
                int pers = ((Integer) formTenses.elementAt(p)).intValue();
                // Only participle and gerund entries can take the auxiliary.
                if (pers == 61 || pers == 150 || pers == 60) {
                    haberWords.add((String) formWords.elementAt(p));
                    haberTenses.add(tense);
                    haberPersons.add(256);
                    // Same save and restore of entryCounter as in collectForms; setVerb at stage 1
                    // with analyzeRoot true reanalyses the found infinitive so extractWord can
                    // build the compound row.
                    int cnt = entryCounter + 1;
                    analyzeRoot = true;
                    setVerb((String) formWords.elementAt(p), 1);
                    runAnalysis();
                    // For he comido matched to comer, this is row 0 of code 66 conjugated for
                    // comer.
                    String formWord = extractWord(tense, person);
                    analyzeRoot = false;
                    entryCounter = cnt;
                    haberLabels.add(formWord);
                    haberLevels.add(0);
                }
            }
        }
    }

    /**
     * Must run after runAnalysis has set currentInfo. If the requested stage exceeds the segments
     * the analysis found, it falls back to stage 1 and reruns the pass; e.g. stage 2 with
     * segmentCount 1 reruns at stage 1.
     */
    public final void finishAnalysis() {
        // Feminine subjects are dropped for marked verbs, whose tables keep only the person 2 row
        // outside the imperatives.
        if (currentInfo.isMarked() && feminineSubject) feminineSubject = false;

        if (segmentCount < stage) {
            stage = 1;
            cursor = 0;
            runPass();
            // reflexive is settled again against the same input text after the new pass.
            markReflexive(inputVerb);
        }
    }

    /**
     * Analyses the current word: takes markers from RootAnalyzer or the PT/P default, resets
     * cursor, runs the inherited pass, then settles reflexive and the stage. Numbers and
     * unconjugable input are left untouched.
     */
    public void runAnalysis() {
        if (!isNumber && !unconjugable) {
            // Cleared before markReflexive below, which can only set it.
            reflexive = false;
            if (analyzeRoot) {
                RootAnalyzer analyzer = new RootAnalyzer();
                analyzer.analyze(word);
                boolean found = analyzer.found;
                VerbMarkers markers;
                if (found) {
                    // The markers combine the analyser's marker string, model, group, prefix and
                    // suffix.
                    markers = new VerbMarkers(analyzer.markers, analyzer.model, analyzer.group,
                            analyzer.prefix, analyzer.suffix);
                } else {
                    // An unrecognised word gets the default markers and validVerb false, which
                    // skips finishAnalysis.
                    markers = new VerbMarkers("PT", "P", 0, "", "");
                }
                currentInfo = markers;
                validVerb = found;
                if (found) {
                    // Only a recognised word is replaced by the analyser's verb, which the search
                    // later records as the infinitive.
                    word = analyzer.verb;
                }
                // The analyser's roots and rules vectors are taken over by reference.
                rootSegments = analyzer.roots;
                analysisRules = analyzer.rules;
                prefixPart = analyzer.prefix;
                suffixPart = analyzer.suffix;
            } else {
                // Without lookup the word is taken as valid: default markers, validVerb true, and
                // the root and rule lists emptied in place.
                currentInfo = new VerbMarkers("PT", "P", 0, "", "");
                validVerb = true;
                rootSegments.clear();
                analysisRules.clear();
            }
            // The pass always starts from position 0.
            cursor = 0;
            runPass();
            markReflexive(inputVerb);
            // pronominalForm is reset to the settled reflexive value, so later calls see only a
            // confirmed reflexive.
            pronominalForm = reflexive;
            if (validVerb) {
                finishAnalysis();
            }
        }
    }

    /**
     * Runs the reverse search for the current word, then restores the word and the user's flags,
     * because the search calls setVerb for every candidate and overwrites them. Matches stay in
     * the form lists for buildEntries.
     */
    public void reanalyzeVerb() {
        // These locals shadow the fields so their values survive the search.
        String verb = word;
        int stage = this.stage;
        boolean interrogative = this.interrogative;
        boolean feminineSubject = this.feminineSubject;
        boolean negated = this.negated;
        boolean pending = this.pending;
        boolean auxiliaryFlag = this.auxiliaryFlag;
        boolean reflexive = this.reflexive;

        analyzeRoot = false;
        // The search compares accent-folded text, e.g. comió becomes comio.
        this.verb = removeAccents(verb);
        // A space means an auxiliary plus participle such as he comido, handled by loadHaberForms;
        // a single word goes through the full stem search.
        if (this.verb.contains(" ")) loadHaberForms();
        else runStemAnalysis(false);
        analyzeRoot = true;
        // entryCounter now holds the match count; setVerb below zeroes it, so it is saved and
        // written back last.
        int cnt = entryCounter;
        // Analyses the original word again at its original stage so the tables shown match the
        // input.
        setVerb(verb, stage);
        runAnalysis();
        // Flags are reapplied after runAnalysis because setVerb cleared them; setInterrogative and
        // setNegated also fold in questionMark and exclamation, which setVerb recomputed from the
        // same text.
        setInterrogative(interrogative);
        setFeminine(feminineSubject);
        setNegated(negated);
        this.pending = pending;
        this.auxiliaryFlag = auxiliaryFlag;
        // The saved reflexive value restores pronominalForm only; reflexive itself stays as
        // runAnalysis settled it.
        setPronominal(reflexive);
        entryCounter = cnt;
    }

    public void setFeminine(boolean feminine) {
        this.feminineSubject = feminine;
    }

    /**
     * A typed leading no, recorded as exclamation, keeps negation on whatever z is.
     */
    public void setNegated(boolean z) {
        negated = z || exclamation;
    }

    public void setPronominal(boolean z) {
        pronominalForm = z;
    }

    public void setInterrogative(boolean z) {
        interrogative = z || questionMark;
    }

    /**
     * Prepares a new input: lowercases, trims and drops digits and listed punctuation, reads ?, !,
     * a leading no and a final se as flags, strips pronouns into word, resets the inherited
     * analysis state and decides unconjugable. It must precede runAnalysis; stage chooses which
     * analysis stage later passes use.
     */
    public void setVerb(String text, int stage) {
        // Nettoyage de la saisie : chiffres et ponctuation retirés
        String cleaned = text.toLowerCase().trim().replace("0", "").replace("1", "").replace("2", "").replace("3", "")
                .replace("4", "").replace("5", "").replace("6", "").replace("7", "").replace("8", "").replace("9", "")
                .replace("-", "").replace("@", "").replace("+", "").replace("_", "").replace("*", "").replace("/", "")
                .replace("\\", "").replace("&", "").replace("\"", "").replace("=", "").replace(":", "").replace(",", "")
                .replace(".", "").replace(";", "").replace("^", "").replace("|", "").replace("(", "").replace(")", "")
                .replace("<", "").replace(">", "").replace("{", "").replace("}", "").replace("[", "").replace("]", "")
                .replace("€", "").replace("$", "").replace("£", "").replace("%", "").replace("~", "");
        // Every flag is reset so nothing from the previous verb carries over.
        unconjugable = false;
        validVerb = false;
        history.clear();
        feminineSubject = false;
        negated = false;
        interrogative = false;
        pending = false;
        reflexive = false;
        pronominalForm = false;
        auxiliaryFlag = false;
        isNumber = false;
        exclamation = false;
        questionMark = false;
        // The question mark is tested before the exclamation mark, so comer!? loses both while
        // comer?! keeps its ?.
        if (cleaned.endsWith("?")) {
            questionMark = true;
            cleaned = cleaned.substring(0, cleaned.length() - 1);
        }
        if (cleaned.endsWith("!")) {
            exclamation = true;
            cleaned = cleaned.substring(0, cleaned.length() - 1);
        }
        // A leading no sets exclamation, which setNegated treats as negation, e.g. no comas leaves
        // comas with exclamation true.
        if (cleaned.startsWith("no ")) {
            exclamation = true;
            cleaned = cleaned.substring(3);
        }
        // Tested on the cleaned text before pronoun stripping, e.g. lavarse sets pronominalForm.
        if (cleaned.endsWith("se")) {
            pronominalForm = true;
        }
        // The unaccented oir is replaced by the accented spelling before analysis.
        if (cleaned.equals("oir")) {
            cleaned = "oír";
        }
        // inputVerb keeps the pronouns; word is the same text with them stripped.
        inputVerb = cleaned;
        word = stripPronouns(cleaned);
        // Inherited analysis state is reset here, and the endings tables are emptied through
        // clearTables.
        endingLength = 0;
        this.stage = stage;
        segmentCount = 1;
        cursor = 0;
        skipPronouns = false;
        markStems = false;
        reflexive = false;
        labelFr = "";
        labelEn = "";
        labelEs = "";
        stemMarker = "";
        stemLabel = "";
        ruleText = "";
        clearTables();
        // extraForms restarts as a one-element array.
        extraForms = new String[]{""};
        analysisRules.clear();
        // currentInfo becomes null, so markReflexive below cannot set reflexive until runAnalysis
        // supplies new markers.
        if (currentInfo != null) {
            currentInfo = null;
        }
        entryCounter = 0;
        markReflexive(inputVerb);
        // parseDouble throws for ordinary words and the catch leaves isNumber false; a parsed
        // value counts as a number when it is non-zero or the text is exactly 0, so 0.0 does not.
        String number = cleaned.replace(",", ".");
        try {
            if (Double.parseDouble(number) != 0.0 || number.equals("0")) {
                String formatted = word.replace(",", "").replace(".", ",");
                word = formatted;
                isNumber = true;
                formatNumber(formatted, false, false, false);
                formatNumber(formatted, true, false, false);
            }
        } catch (Exception e) {
        }
        // Any initial outside a to z, after accent folding, makes the word unconjugable; ¿ and ¡
        // are not among the removed characters, so text starting with them ends here.
        String initial = getInitialLetter();
        if (!initial.equals("a") && !initial.equals("b") && !initial.equals("c") && !initial.equals("d")
                && !initial.equals("e") && !initial.equals("f") && !initial.equals("g") && !initial.equals("h")
                && !initial.equals("i") && !initial.equals("j") && !initial.equals("k")
                && !initial.equals("l") && !initial.equals("m") && !initial.equals("n") && !initial.equals("o")
                && !initial.equals("p") && !initial.equals("q") && !initial.equals("r") && !initial.equals("s")
                && !initial.equals("t") && !initial.equals("u") && !initial.equals("v") && !initial.equals("w")
                && !initial.equals("x") && !initial.equals("y") && !initial.equals("z")) {
            unconjugable = true;
        }
        // Input made only of removed characters, such as 123, leaves an empty word.
        if (word.equals("")) {
            unconjugable = true;
        }
    }

    // ===== Conjugaison d'un temps (HTML) =====

    public String conjugateTense(int tense) {
        // Builds one tense as HTML: rows are joined by <br /> and a newline, endings are bold, and
        // a missing form is -. Codes follow getTenseName, and forms and endingLength must already
        // have been filled by setVerb and runAnalysis for the current word.
        String f = "";
        // 256 gives a non-breaking space, a blank cell.
        if (tense == 256) f = "&nbsp;";

        else if (tense == 133) {
            f = applyPronoun(word, tense, 0);
            // Reflexive infinitives get se appended after applyPronoun.
            if (reflexive) f += "se";
        }

        else if (tense == 132) {
            // Past infinitive: haber or haberse, then the participle; the whole cell is - when the
            // participle is missing.
            String res = "";
            pronounForms = getPronounForms();
            String w = "";
            if (reflexive) w = "haberse";
            else w = "haber";
            res += applyPronoun(w, tense, 0) + " ";
            // This local shadows the word field; formatPrimary still reads the field.
            String word = formatPrimary(61);
            res += word;
            if (!word.equals("-")) f = res;
            else f = "-";
        }

        else if (tense == 60) {
            // Gerund: forms[60] is the ending and the stem is word without its last endingLength
            // characters; with word comer and endingLength 2 the stem is com.
            f = forms[tense];
            if (!f.equals("-")) {
                // markStem may swap a marker letter in the stem before the bold ending is
                // appended.
                f = markStem(word.substring(0, word.length() - endingLength), tense, 0) + "<b>" + f + "</b>";
                f = applyPronoun(f, tense, 0);
            } else f = "-";
        }

        else if (tense == 131) {
            String res = "";
            pronounForms = getPronounForms();
            String w = "";
            if (reflexive) w = "habiéndose";
            else w = "habiendo";
            res += applyPronoun(w, tense, 0) + " ";
            String word = formatPrimary(61);
            res += word;
            if (!word.equals("-")) f = res;
            else f = "-";
        }

        else if (tense == 255) {
            // Combined participle cell: code 61, then code 150 on the next line.
            f += conjugateTense(61) + "<br />\n";
            f += conjugateTense(150);
        }

        else if (tense == 61) {
            f = formatPrimary(61);
        }

        else if (tense == 150) {
            // Code 150 gives an empty cell.
            f = "";
        }

        else if (tense == 0 || tense == 6 || tense == 18 || tense == 12 || tense == 24 || tense == 30 ||
                tense == 36 || tense == 42 || tense == 48 || tense == 54) {
            // Six rows, one per person; the ending for person p of a simple tense is forms[tense +
            // p], e.g. forms[14] for person 2 of code 12.
            for (int p = 0; p <= 5; p++) {
                String s = "";
                // A row is - when a question is asked in a subjunctive or the imperative, when the
                // verb is marked and the row is not person 2 or the tense is the imperative, or
                // when the ending is -. The ending is read inside the condition, only after the
                // first two tests fail.
                if (!((interrogative && (tense == 54 || tense == 30 || tense == 36 || tense == 42 || tense == 48))
                        || (currentInfo.isMarked() && (p != 2 || tense == 54)) || (s = forms[tense + p]).equals("-"))) {
                    s = markStem(word.substring(0, word.length() - endingLength), tense, p) + "<b>" + s + "</b>";
                    s = applyPronoun(s, tense, p);
                    if (interrogative) s = "¿" + s + "?";
                } else s = "-";
                f += s;
                // No separator after the sixth row, so splitting on newlines gives exactly six
                // rows.
                if (p != 5) f += "<br />\n";
            }
        }

        else if (tense == 66 || tense == 72 || tense == 78 || tense == 84 || tense == 90 ||
                tense == 96 || tense == 102 || tense == 108 || tense == 114) {
            String s2 = "";
            for (int p = 0; p <= 5; p++) {
                // Compound rows join the auxiliary pronounForms[tense + p - 66] and the
                // participle. The offset maps a compound code to its simple code, e.g. code 72
                // person 3 uses index 9.
                if ((interrogative && (tense == 96 || tense == 102 || tense == 108 || tense == 114))
                        || (currentInfo.isMarked() && p != 2) || skipPronouns) s2 = "-";
                else {
                    pronounForms = getPronounForms();
                    s2 = formatPrimary(61);
                    if (s2 != "-") {
                        // A row is - when the matching simple tense has no form for that person.
                        if (forms[tense + p - 66].equals("-")) s2 = "-";
                        else s2 = applyPronoun(pronounForms[tense + p - 66], tense, p) + " " + s2;
                        if (interrogative) s2 = "¿" + s2 + "?";
                    }
                }
                f += s2;
                if (p != 5) f += "<br />\n";
            }
        }

        else if (tense == 130) {
            // Negative imperative: endings come from forms[tense + p - 100], the present
            // subjunctive slots 30 to 35, and the row is - when either that ending or the
            // imperative slot forms[54 + p] is missing; each row starts with no.
            String s = "";
            for (int p = 0; p <= 5; p++) {
                if ((interrogative || currentInfo.isMarked())) s = "-";
                else {
                    String vz = forms[tense + p - 100];
                    if (!(forms[54 + p].equals("-") || vz.equals("-"))) {
                        s = markStem(word.substring(0, word.length() - endingLength), tense, p) + "<b>" + vz + "</b>";
                        s = "no " + applyPronoun(s, tense, p);
                    } else s = "-";
                }
                f += s;
                if (p != 5) f += "<br />\n";
            }
        }
        return f;
    }

    /**
     * Returns one plain-text row: the whole text for single-line codes, the row at index person
     * otherwise, or an empty string when that row does not exist.
     */
    public String extractWord(int tense, int person) {
        // Same newline collapsing as in collectForms, so row indices match the ones it records.
        String s = conjugateTense(tense).replace("<br />", "\n").replace("\n\n", "\n").replace("&nbsp;", " ");
        s = s.replace("<b>", "").replace("</b>", "");
        String result = "";
        if (tense == 133 || tense == 132 || tense == 61 || tense == 150 || tense == 60)
            result = s;
        else
            try {
                String[] r = s.split("\n");
                result = r[person];
            } catch (Exception c) {
            }
        return result;
    }

    /**
     * Plain text with tags removed; the newline after each <br /> remains, so rows stay on
     * separate lines.
     */
    public String getPlainConjugation(int tense) {
        return conjugateTense(tense).replace("<b>", "").replace("</b>", "").replace("<br />", "")
                .replace("&nbsp;", " ");
    }

    // ===== Pronom sujet/réflexif =====
    public final String applyPronoun(String f, int tense, int p) {
        // no goes in front only when negated and never for the imperatives: 130 adds its own no
        // and 54 is affirmative.
        String pn = "";
        if ((!negated) || tense == 130 || tense == 54) pn = "";
        else pn = "no";

        // que precedes the subjunctive codes, simple and compound.
        String qu = "";
        if (tense == 30 || tense == 36 || tense == 96 || tense == 102 || tense == 42 ||
                tense == 108 || tense == 48 || tense == 114) qu = "que";

        // Bracketed subject pronouns go on the indicative and subjunctive rows only; imperatives,
        // infinitives and gerunds get none.
        String subject = "";
        if (tense == 0 || tense == 6 || tense == 18 || tense == 12 || tense == 66 || tense == 72 ||
                tense == 84 || tense == 78 || tense == 24 || tense == 90 || tense == 30 ||
                tense == 36 || tense == 96 || tense == 102 || tense == 42 || tense == 108 ||
                tense == 48 || tense == 114) {
            if (p == 0) subject = "(yo)";
            else if (p == 1) subject = "(tú)";
            else if (p == 2) {
                // feminineSubject changes only persons 2 and 5.
                if (feminineSubject) subject = "(ella)";
                else subject = "(él)";
            } else if (p == 3) subject = "(ns)";
            else if (p == 4) subject = "(vs)";
            else if (p == 5) {
                if (feminineSubject) subject = "(ellas)";
                else subject = "(ellos)";
            }
        }

        String r = "";
        // Reflexive verbs get a pronoun before the form in the personal tenses and the negative
        // imperative; the imperative and gerund take it at the end instead.
        if (reflexive) {
            if (tense == 0 || tense == 6 || tense == 18 || tense == 12 || tense == 66 ||
                    tense == 72 || tense == 84 || tense == 78 || tense == 24 || tense == 90 ||
                    tense == 130 || tense == 30 || tense == 36 || tense == 96 || tense == 102 ||
                    tense == 42 || tense == 108 || tense == 48 || tense == 114) {
                if (p == 0) r = "me";
                else if (p == 1) r = "te";
                else if (p == 2) r = "se";
                else if (p == 3) r = "nos";
                else if (p == 4) r = "os";
                else if (p == 5) r = "se";
            }

            String word = "";
            if (tense == 60) word = f + "se";
            else word = f;

            if (tense == 54 || tense == 60) {
                // Drops the last letter of the ending together with the closing bold tag and
                // restores the tag, e.g. com<b>ed</b> becomes com<b>e</b> before os is added.
                if (p == 4 || p == 3) word = word.substring(0, word.length() - 4 - 1) + "</b>";
                // For ir the dropped letter is put back as a bold d before the pronoun.
                if (this.word.equals("ir") && p == 4) word += "<b>d</b>";
                // Person 0 has no enclitic and returns at once, without an accent.
                if (tense == 54) {
                    if (p == 1) word += "te";
                    else if (p == 2) word += "se";
                    else if (p == 3) word += "nos";
                    else if (p == 4) word += "os";
                    else if (p == 5) word += "se";
                    else return word;
                }
                // Skipped for person 4 and whenever a written accent is already present. Vowels
                // are counted from the end and the tags contain none; e.g. lav<b>a</b>te has e,
                // then a, then a at index 1, giving láv<b>a</b>te.
                try {
                    // accent écrit sur la troisième voyelle en partant de la fin
                    if (p != 4 && (!(word.indexOf("í") != -1 || word.indexOf("á") != -1 ||
                            word.indexOf("ó") != -1 || word.indexOf("ú") != -1 || word.indexOf("é") != -1))) {
                        int j = 3;
                        int i = word.length() - 1;
                        int z = 0;
                        while (i >= 0) {
                            if (word.substring(i, i + 1).equals("i") || word.substring(i, i + 1).equals("a") ||
                                    word.substring(i, i + 1).equals("o") || word.substring(i, i + 1).equals("u") ||
                                    word.substring(i, i + 1).equals("e")) {
                                j--;
                                if (j == 0) z = i;
                            }
                            i--;
                        }
                        if (word.substring(z, z + 1).equals("i")) word = word.substring(0, z) + "í" + word.substring(z + 1);
                        if (word.substring(z, z + 1).equals("a")) word = word.substring(0, z) + "á" + word.substring(z + 1);
                        if (word.substring(z, z + 1).equals("o")) word = word.substring(0, z) + "ó" + word.substring(z + 1);
                        if (word.substring(z, z + 1).equals("u")) word = word.substring(0, z) + "ú" + word.substring(z + 1);
                        if (word.substring(z, z + 1).equals("e")) word = word.substring(0, z) + "é" + word.substring(z + 1);
                    }
                } catch (Exception e) {
                }
            }
            // Imperative and gerund forms return here, without the subject, no or que added for
            // the other tenses.
            if (tense == 60 || tense == 54) return word;
            else f = word;
        }
        // Each call puts the next part in front, so the result reads que, subject, no, pronoun,
        // form: lav<b>e</b> becomes que (yo) no me lav<b>e</b>.
        f = appendWord(r, f);
        f = appendWord(pn, f);
        f = appendWord(subject, f);
        f = appendWord(qu, f);
        return f;
    }

    // Participe passé : radical suivi de la terminaison en gras, ou "-"
    public final String formatPrimary(int k) {
        // The ending always comes from forms[61]; when endingLength exceeds the word length
        // substring throws and the result stays -.
        String f = "-";
        try {
            int z = word.length() - endingLength;
            String stem = word.substring(0, z);
            String ending = forms[61];
            String marked = stem + "<b>" + ending;
            if (!ending.equals("-")) f = marked + "</b>";
        } catch (Exception c) {
        }
        return f;
    }

    // Retire la terminaison conjuguée pour retrouver le radical
    public final String stripVerbEnding(String word) {
        // The first matching suffix in this order wins and is cut by a fixed count; most cuts keep
        // the ending's first letter, e.g. cantaremos gives canta and comido gives comi, while
        // hablo gives habl. Suffixes are unaccented because verb is accent-folded, and a word with
        // none of them comes back unchanged.
        if (endsWithWord(word, "are")) word = word.substring(0, word.length() - 2);
        else if (endsWithWord(word, "ares")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "aremos")) word = word.substring(0, word.length() - 5);
        else if (endsWithWord(word, "areis")) word = word.substring(0, word.length() - 4);
        else if (endsWithWord(word, "aren")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "ase")) word = word.substring(0, word.length() - 2);
        else if (endsWithWord(word, "ases")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "asemos")) word = word.substring(0, word.length() - 5);
        else if (endsWithWord(word, "aseis")) word = word.substring(0, word.length() - 4);
        else if (endsWithWord(word, "asen")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "ara")) word = word.substring(0, word.length() - 2);
        else if (endsWithWord(word, "aras")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "aramos")) word = word.substring(0, word.length() - 5);
        else if (endsWithWord(word, "arais")) word = word.substring(0, word.length() - 4);
        else if (endsWithWord(word, "aran")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "aria")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "arias")) word = word.substring(0, word.length() - 4);
        else if (endsWithWord(word, "ariamos")) word = word.substring(0, word.length() - 6);
        else if (endsWithWord(word, "ariais")) word = word.substring(0, word.length() - 5);
        else if (endsWithWord(word, "arian")) word = word.substring(0, word.length() - 4);
        else if (endsWithWord(word, "aba")) word = word.substring(0, word.length() - 2);
        else if (endsWithWord(word, "abas")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "abamos")) word = word.substring(0, word.length() - 5);
        else if (endsWithWord(word, "abais")) word = word.substring(0, word.length() - 4);
        else if (endsWithWord(word, "aban")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "iere")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "ieres")) word = word.substring(0, word.length() - 4);
        else if (endsWithWord(word, "ieremos")) word = word.substring(0, word.length() - 6);
        else if (endsWithWord(word, "iereis")) word = word.substring(0, word.length() - 5);
        else if (endsWithWord(word, "ieren")) word = word.substring(0, word.length() - 4);
        else if (endsWithWord(word, "iese")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "ieses")) word = word.substring(0, word.length() - 4);
        else if (endsWithWord(word, "iesemos")) word = word.substring(0, word.length() - 6);
        else if (endsWithWord(word, "ieseis")) word = word.substring(0, word.length() - 5);
        else if (endsWithWord(word, "iesen")) word = word.substring(0, word.length() - 4);
        else if (endsWithWord(word, "iera")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "ieras")) word = word.substring(0, word.length() - 4);
        else if (endsWithWord(word, "ieramos")) word = word.substring(0, word.length() - 6);
        else if (endsWithWord(word, "ierais")) word = word.substring(0, word.length() - 5);
        else if (endsWithWord(word, "ieran")) word = word.substring(0, word.length() - 4);
        else if (endsWithWord(word, "ieria")) word = word.substring(0, word.length() - 4);
        else if (endsWithWord(word, "ierias")) word = word.substring(0, word.length() - 5);
        else if (endsWithWord(word, "ieriamos")) word = word.substring(0, word.length() - 7);
        else if (endsWithWord(word, "ieriais")) word = word.substring(0, word.length() - 6);
        else if (endsWithWord(word, "ierian")) word = word.substring(0, word.length() - 5);
        else if (endsWithWord(word, "uvieron")) word = word.substring(0, word.length() - 7);
        else if (endsWithWord(word, "iste")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "isteis")) word = word.substring(0, word.length() - 5);
        else if (endsWithWord(word, "imos")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "igamos")) word = word.substring(0, word.length() - 6);
        else if (endsWithWord(word, "iamos")) word = word.substring(0, word.length() - 4);
        else if (endsWithWord(word, "ed")) word = word.substring(0, word.length() - 1);
        else if (endsWithWord(word, "ido")) word = word.substring(0, word.length() - 2);
        else if (endsWithWord(word, "iendo")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "ieron")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "yendo")) word = word.substring(0, word.length() - 5);
        else if (endsWithWord(word, "id")) word = word.substring(0, word.length() - 1);
        else if (endsWithWord(word, "ire")) word = word.substring(0, word.length() - 1);
        else if (endsWithWord(word, "ires")) word = word.substring(0, word.length() - 2);
        else if (endsWithWord(word, "ira")) word = word.substring(0, word.length() - 1);
        else if (endsWithWord(word, "iras")) word = word.substring(0, word.length() - 2);
        else if (endsWithWord(word, "iremos")) word = word.substring(0, word.length() - 4);
        else if (endsWithWord(word, "ireis")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "iran")) word = word.substring(0, word.length() - 2);
        else if (endsWithWord(word, "ieria")) word = word.substring(0, word.length() - 4);
        else if (endsWithWord(word, "ierias")) word = word.substring(0, word.length() - 5);
        else if (endsWithWord(word, "ieriemos")) word = word.substring(0, word.length() - 7);
        else if (endsWithWord(word, "ierieis")) word = word.substring(0, word.length() - 6);
        else if (endsWithWord(word, "ierian")) word = word.substring(0, word.length() - 5);
        else if (endsWithWord(word, "aste")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "asteis")) word = word.substring(0, word.length() - 5);
        else if (endsWithWord(word, "amos")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "emos")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "ad")) word = word.substring(0, word.length() - 1);
        else if (endsWithWord(word, "ado")) word = word.substring(0, word.length() - 2);
        else if (endsWithWord(word, "ando")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "as")) word = word.substring(0, word.length() - 1);
        else if (endsWithWord(word, "ais")) word = word.substring(0, word.length() - 2);
        else if (endsWithWord(word, "an")) word = word.substring(0, word.length() - 1);
        else if (endsWithWord(word, "aron")) word = word.substring(0, word.length() - 3);
        else if (endsWithWord(word, "o")) word = word.substring(0, word.length() - 1);
        else if (endsWithWord(word, "es")) word = word.substring(0, word.length() - 1);
        else if (endsWithWord(word, "eis")) word = word.substring(0, word.length() - 2);
        else if (endsWithWord(word, "en")) word = word.substring(0, word.length() - 1);
        return word;
    }

    /**
     * Starts from stripVerbEnding of the field verb and undoes common stem changes so the result
     * resembles the infinitive's stem; each replacement applies, in order, to every occurrence.
     * For example cuentas loses its s to give cuenta, and uen becomes on, giving conta.
     */
    public final String applySpellingChanges(String word) {
        word = stripVerbEnding(verb);
        word = word.replace("ien", "en");
        word = word.replace("ierr", "err");
        word = word.replace("ierd", "erd");
        word = word.replace("iert", "ert");
        word = word.replace("ienr", "enr");
        word = word.replace("iend", "end");
        word = word.replace("ient", "ent");
        word = word.replace("riet", "ret");
        word = word.replace("uen", "on");
        word = word.replace("iez", "ez");
        word = word.replace("piec", "pez");
        // Longer patterns run before the general ue to o, e.g. tuerzo, stripped to tuerz, becomes
        // torc rather than torz.
        word = word.replace("tuerz", "torc");
        word = word.replace("uerz", "orz");
        word = word.replace("uel", "ol");
        word = word.replace("hier", "her");
        word = word.replace("hues", "os");
        word = word.replace("ue", "o");
        word = word.replace("mint", "ment");
        word = word.replace("tin", "ten");
        word = word.replace("rin", "ren");
        word = word.replace("pus", "pos");
        word = word.replace("yer", "er");
        word = word.replace("tuv", "tav");
        word = word.replace("pid", "ped");
        word = word.replace("dig", "dec");
        word = word.replace("dij", "dec");
        word = word.replace("sig", "seg");
        word = word.replace("traj", "trae");
        word = word.replace("elij", "eleg");
        word = word.replace("mid", "med");
        word = word.replace("cuez", "coc");
        word = word.replace("coz", "coc");
        word = word.replace("coj", "cog");
        word = word.replace("nieg", "neg");
        word = word.replace("niev", "nev");
        word = word.replace("hier", "her");
        word = word.replace("rij", "reg");
        word = word.replace("irg", "erg");
        word = word.replace("pazc", "pac");
        word = word.replace("rieg", "reg");
        word = word.replace("tiemb", "temb");
        word = word.replace("cieg", "ceg");
        word = word.replace("cin", "cen");
        word = word.replace("miem", "mem");
        return word;
    }

    /**
     * Returns the inherited auxiliaryForms array itself; compound tenses index it with tense + p -
     * 66.
     */
    public final String[] getPronounForms() {
        return auxiliaryForms;
    }

    /**
     * Joins the first three present rows with dashes, leaving out the first two when they are -,
     * e.g. (yo) como - (tú) comes - (él) come; the third row is always kept.
     */
    public String getSummary() {
        String[] tense = conjugateTense(0).split("\n");
        String result = "";
        // After splitting, the rows still end in <br />, which is removed below.
        if (tense[0].charAt(0) != '-') result += tense[0] + " - ";
        if (tense[1].charAt(0) != '-') result += tense[1] + " - ";
        result += tense[2];
        result = result.replace("<b>", "").replace("</b>", "");
        result = result.replace("<br />", "").replace("&nbsp;", " ");
        return result;
    }

    /**
     * Shows the stem change as e.g. - (e > ie) when a marker exists, otherwise the rule text,
     * which setVerb resets.
     */
    public String getStemChange() {
        if (!stemMarker.equals("")) {
            return " - (" + stemMarker + " > " + stemLabel + ")";
        }
        return ruleText;
    }

    public String getPrefix() { return prefixPart; }

    public String getSuffix() { return suffixPart; }

    /**
     * Heading with the short tense name, then the table in the base colour; each bold or italic
     * span closes the base font, opens the highlight colour and reopens the base after, so
     * highlighted endings sit inside the base text.
     */
    public String buildFormHtml(int tense) {
        String res;
        if (darkMode) {
            res = ("<h3><font color='#E9EEF2'>" + getTenseName(tense, 1) + "</font></h3>") +
                    "<p><font color='#E9EEF2'>" + conjugateTense(tense) + "</font></p>";
            res = res.replace("<br />", "</font><br><font color='#E9EEF2'>");
            res = res.replace("<b>", "</font><b><font color='#bc477b'>");
            res = res.replace("</b>", "</font></b><font color='#E9EEF2'>");
            res = res.replace("<i>", "</font><b><font color='#bc477b'>");
            res = res.replace("</i>", "</font></b><font color='#E9EEF2'>");
            // Runs last, after the other tags are inserted, so question marks around highlighted
            // rows keep the base colour.
            res = res.replace("?", "<font color='#E9EEF2'>?</font>");
        } else {
            res = ("<h3><font color='#000000'>" + getTenseName(tense, 1) + "</font></h3>") +
                    "<p><font color='#000000'>" + conjugateTense(tense) + "</font></p>";
            res = res.replace("<br />", "</font><br><font color='#000000'>");
            res = res.replace("<b>", "</font><b><font color='#4186CB'>");
            res = res.replace("</b>", "</font></b><font color='#000000'>");
            res = res.replace("<i>", "</font><b><font color='#4186CB'>");
            res = res.replace("</i>", "</font></b><font color='#000000'>");
            res = res.replace("?", "<font color='#000000'>?</font>");
        }
        return res;
    }

    /** Retourne la variante FR/EN/ES selon la langue courante. */
    public String localize(String fr, String en, String es) {
        // Any value other than fr or es gives English, while setLanguage stores fr for unknown
        // codes.
        if (language.equals("fr")) return fr;
        if (language.equals("es")) return es;
        return en; // anglais par défaut
    }

    public void setLanguage(String l) {
        if (l.equals("en")) language = "en";
        else if (l.equals("es")) language = "es";
        else language = "fr";
    }

    /**
     * Public entry to the private stem search.
     */
    public final void runStemAnalysis(boolean special) {
        analyzeStems(special);
    }

    /**
     * Builds candidate infinitives for verb from three RootAnalyzer lookups, a fixed set of
     * always-tried verbs and a table of irregular forms, then conjugates each candidate and lets
     * collectForms record rows equal to verb. With specialRoot set only participle and gerund
     * codes are searched.
     */
    private final void analyzeStems(boolean specialRoot) {

        Vector refined = new Vector<>();

        // Clearing empties whatever vectors the form fields refer to, including the haber vectors
        // after loadHaberForms, so only this search's matches remain.
        formWords.clear();
        formLabels.clear();
        formTenses.clear();
        formPersons.clear();
        formLevels.clear();

        // Radical obtenu en retirant la terminaison conjuguée
        String word = stripVerbEnding(verb);
        RootAnalyzer stemRoots = new RootAnalyzer();
        stemRoots.analyze(word);
        Vector results = stemRoots.results();
        // hasExtra adds the stripped stem itself as a candidate.
        if (stemRoots.hasExtra()) results.add(word);
        stemRoots.analyzeSuffix(word);
        results.addAll(stemRoots.results());

        // Utilisation des variations orthographiques courantes
        word = applySpellingChanges(verb);
        RootAnalyzer spellingRoots = new RootAnalyzer();
        spellingRoots.analyze(word);
        results.addAll(spellingRoots.results());
        if (spellingRoots.hasExtra()) results.add(word);
        spellingRoots.analyzeSuffix(word);
        results.addAll(spellingRoots.results());

        // Utilisation de la première moitié de la forme saisie
        word = verb.substring(0, verb.length() / 2);
        // Integer division: comemos has 7 characters, so the half is com.
        RootAnalyzer halfRoots = new RootAnalyzer();
        halfRoots.analyzeSuffix(word);
        results.addAll(halfRoots.results());

        // Élimination des doublons
        for (int i = 0; i < results.size(); i++)
            if (isNewEntry(refined, (String) results.elementAt(i)))
                refined.add((String) results.elementAt(i));

        // Verbes toujours essayés
        if (isNewEntry(refined, "oír")) refined.add("oír");
        // Added whatever the input, so their forms are always checked.
        if (isNewEntry(refined, "ir")) refined.add("ir");
        if (isNewEntry(refined, "ver")) refined.add("ver");
        if (isNewEntry(refined, "ser")) refined.add("ser");
        if (isNewEntry(refined, "oler")) refined.add("oler");
        if (isNewEntry(refined, "caber")) refined.add("caber");

        // Formes irrégulières reconnues directement
        addIfMatch(refined, verb, "adhieres", "adherir");
        // Keys are compared with the accent-folded verb, so they are written without accents and
        // with n for ñ.
        addIfMatch(refined, verb, "adhieren", "adherir");
        addIfMatch(refined, verb, "adhieras", "adherir");
        addIfMatch(refined, verb, "adhieran", "adherir");
        addIfMatch(refined, verb, "adujeron", "aducir");
        addIfMatch(refined, verb, "adujeras", "aducir");
        addIfMatch(refined, verb, "adujeramos", "aducir");
        addIfMatch(refined, verb, "adujerais", "aducir");
        addIfMatch(refined, verb, "adujeran", "aducir");
        addIfMatch(refined, verb, "arriendo", "arrendar");
        addIfMatch(refined, verb, "asciendo", "ascender");
        addIfMatch(refined, verb, "asintamos", "asentir");
        addIfMatch(refined, verb, "asintais", "asentir");
        addIfMatch(refined, verb, "atiendo", "atender");
        addIfMatch(refined, verb, "atuviste", "atener");
        addIfMatch(refined, verb, "atuvimos", "atener");
        addIfMatch(refined, verb, "atuvisteis", "atener");
        addIfMatch(refined, verb, "atuviera", "atener");
        addIfMatch(refined, verb, "atuvieras", "atener");
        addIfMatch(refined, verb, "atuvieramos", "atener");
        addIfMatch(refined, verb, "atuvierais", "atener");
        addIfMatch(refined, verb, "atuvieran", "atener");
        addIfMatch(refined, verb, "atuviese", "atener");
        addIfMatch(refined, verb, "atuvieses", "atener");
        addIfMatch(refined, verb, "atuviesemos", "atener");
        addIfMatch(refined, verb, "atuvieseis", "atener");
        addIfMatch(refined, verb, "atuviesen", "atener");
        addIfMatch(refined, verb, "atuviere", "atener");
        addIfMatch(refined, verb, "atuvieres", "atener");
        addIfMatch(refined, verb, "atuvieremos", "atener");
        addIfMatch(refined, verb, "atuviereis", "atener");
        addIfMatch(refined, verb, "atuvieren", "atener");
        addIfMatch(refined, verb, "atiesto", "atestar");
        addIfMatch(refined, verb, "atiestas", "atestar");
        addIfMatch(refined, verb, "atiesta", "atestar");
        addIfMatch(refined, verb, "atiestan", "atestar");
        addIfMatch(refined, verb, "atieste", "atestar");
        addIfMatch(refined, verb, "atiestes", "atestar");
        addIfMatch(refined, verb, "atiesten", "atestar");
        addIfMatch(refined, verb, "atrajeramos", "atraer");
        addIfMatch(refined, verb, "atrajerais", "atraer");
        addIfMatch(refined, verb, "atrajeremos", "atraer");
        addIfMatch(refined, verb, "atrajereis", "atraer");
        addIfMatch(refined, verb, "baste", "bastar");
        addIfMatch(refined, verb, "bieldo", "beldar");
        addIfMatch(refined, verb, "bieldas", "beldar");
        addIfMatch(refined, verb, "bielda", "beldar");
        addIfMatch(refined, verb, "bieldan", "beldar");
        addIfMatch(refined, verb, "bielde", "beldar");
        addIfMatch(refined, verb, "bieldes", "beldar");
        addIfMatch(refined, verb, "bielden", "beldar");
        addIfMatch(refined, verb, "caiais", "caer");
        addIfMatch(refined, verb, "caigas", "caer");
        addIfMatch(refined, verb, "caigais", "caer");
        addIfMatch(refined, verb, "caigan", "caer");
        addIfMatch(refined, verb, "caria", "cariar");
        addIfMatch(refined, verb, "cace", "cazar");
        addIfMatch(refined, verb, "caces", "cazar");
        addIfMatch(refined, verb, "cacemos", "cazar");
        addIfMatch(refined, verb, "caceis", "cazar");
        addIfMatch(refined, verb, "cacen", "cazar");
        addIfMatch(refined, verb, "cinendo", "ceñir");
        addIfMatch(refined, verb, "cierne", "cerner");
        addIfMatch(refined, verb, "cierna", "cerner");
        addIfMatch(refined, verb, "colijamos", "colegir");
        addIfMatch(refined, verb, "colijais", "colegir");
        addIfMatch(refined, verb, "compitamos", "competir");
        addIfMatch(refined, verb, "contuviste", "contener");
        addIfMatch(refined, verb, "contuvo", "contener");
        addIfMatch(refined, verb, "contuvimos", "contener");
        addIfMatch(refined, verb, "contuvisteis", "contener");
        addIfMatch(refined, verb, "contuviera", "contener");
        addIfMatch(refined, verb, "contuvieras", "contener");
        addIfMatch(refined, verb, "contuvieramos", "contener");
        addIfMatch(refined, verb, "contuvierais", "contener");
        addIfMatch(refined, verb, "contuvieran", "contener");
        addIfMatch(refined, verb, "contuviese", "contener");
        addIfMatch(refined, verb, "contuvieses", "contener");
        addIfMatch(refined, verb, "contuviesemos", "contener");
        addIfMatch(refined, verb, "contuvieseis", "contener");
        addIfMatch(refined, verb, "contuviesen", "contener");
        addIfMatch(refined, verb, "contuviere", "contener");
        addIfMatch(refined, verb, "contuvieres", "contener");
        addIfMatch(refined, verb, "contuvieremos", "contener");
        addIfMatch(refined, verb, "contuviereis", "contener");
        addIfMatch(refined, verb, "contuvieren", "contener");
        addIfMatch(refined, verb, "dijeron", "decir");
        addIfMatch(refined, verb, "diria", "decir");
        addIfMatch(refined, verb, "dirias", "decir");
        addIfMatch(refined, verb, "diriais", "decir");
        addIfMatch(refined, verb, "dirian", "decir");
        addIfMatch(refined, verb, "defiendo", "defender");
        addIfMatch(refined, verb, "defieres", "deferir");
        addIfMatch(refined, verb, "defieren", "deferir");
        addIfMatch(refined, verb, "defieras", "deferir");
        addIfMatch(refined, verb, "defieran", "deferir");
        addIfMatch(refined, verb, "desando", "desandar");
        addIfMatch(refined, verb, "desaseo", "desasear");
        addIfMatch(refined, verb, "deseo", "desear");
        addIfMatch(refined, verb, "desentiendo", "desentender");
        addIfMatch(refined, verb, "deshizo", "deshacer");
        addIfMatch(refined, verb, "desoyeron", "desoír");
        addIfMatch(refined, verb, "desoiga", "desoír");
        addIfMatch(refined, verb, "desoigas", "desoír");
        addIfMatch(refined, verb, "desoigais", "desoír");
        addIfMatch(refined, verb, "desoigan", "desoír");
        addIfMatch(refined, verb, "desoyera", "desoír");
        addIfMatch(refined, verb, "desoyeras", "desoír");
        addIfMatch(refined, verb, "desoyeramos", "desoír");
        addIfMatch(refined, verb, "desoyerais", "desoír");
        addIfMatch(refined, verb, "desoyeran", "desoír");
        addIfMatch(refined, verb, "desoyere", "desoír");
        addIfMatch(refined, verb, "desoyeres", "desoír");
        addIfMatch(refined, verb, "desoyeremos", "desoír");
        addIfMatch(refined, verb, "desoyereis", "desoír");
        addIfMatch(refined, verb, "desoyeren", "desoír");
        addIfMatch(refined, verb, "despido", "despedir");
        addIfMatch(refined, verb, "despiedras", "despedrar");
        addIfMatch(refined, verb, "despiedran", "despedrar");
        addIfMatch(refined, verb, "despiedres", "despedrar");
        addIfMatch(refined, verb, "despiedren", "despedrar");
        addIfMatch(refined, verb, "despiernas", "despernar");
        addIfMatch(refined, verb, "despiernan", "despernar");
        addIfMatch(refined, verb, "despiernes", "despernar");
        addIfMatch(refined, verb, "despiernen", "despernar");
        addIfMatch(refined, verb, "despince", "despinzar");
        addIfMatch(refined, verb, "despinces", "despinzar");
        addIfMatch(refined, verb, "despincen", "despinzar");
        addIfMatch(refined, verb, "despliego", "desplegar");
        addIfMatch(refined, verb, "desquisisteis", "desquerer");
        addIfMatch(refined, verb, "desquisieron", "desquerer");
        addIfMatch(refined, verb, "desquisieras", "desquerer");
        addIfMatch(refined, verb, "desquisieramos", "desquerer");
        addIfMatch(refined, verb, "desquisierais", "desquerer");
        addIfMatch(refined, verb, "desquisieran", "desquerer");
        addIfMatch(refined, verb, "desquisieses", "desquerer");
        addIfMatch(refined, verb, "desquisiesemos", "desquerer");
        addIfMatch(refined, verb, "desquisieseis", "desquerer");
        addIfMatch(refined, verb, "desquisiesen", "desquerer");
        addIfMatch(refined, verb, "desquisieres", "desquerer");
        addIfMatch(refined, verb, "desquisieremos", "desquerer");
        addIfMatch(refined, verb, "desquisiereis", "desquerer");
        addIfMatch(refined, verb, "desquisieren", "desquerer");
        addIfMatch(refined, verb, "destinendo", "desteñir");
        addIfMatch(refined, verb, "desunza", "desuncir");
        addIfMatch(refined, verb, "desvistamos", "desvestir");
        addIfMatch(refined, verb, "desvistais", "desvestir");
        addIfMatch(refined, verb, "detuviste", "detener");
        addIfMatch(refined, verb, "detuvimos", "detener");
        addIfMatch(refined, verb, "detuvisteis", "detener");
        addIfMatch(refined, verb, "detuviera", "detener");
        addIfMatch(refined, verb, "detuvieras", "detener");
        addIfMatch(refined, verb, "detuvieramos", "detener");
        addIfMatch(refined, verb, "detuvierais", "detener");
        addIfMatch(refined, verb, "detuvieran", "detener");
        addIfMatch(refined, verb, "detuviese", "detener");
        addIfMatch(refined, verb, "detuvieses", "detener");
        addIfMatch(refined, verb, "detuviesemos", "detener");
        addIfMatch(refined, verb, "detuvieseis", "detener");
        addIfMatch(refined, verb, "detuviesen", "detener");
        addIfMatch(refined, verb, "detuviere", "detener");
        addIfMatch(refined, verb, "detuvieres", "detener");
        addIfMatch(refined, verb, "detuvieremos", "detener");
        addIfMatch(refined, verb, "detuviereis", "detener");
        addIfMatch(refined, verb, "detuvieren", "detener");
        addIfMatch(refined, verb, "difieres", "diferir");
        addIfMatch(refined, verb, "difieren", "diferir");
        addIfMatch(refined, verb, "difieras", "diferir");
        addIfMatch(refined, verb, "difieran", "diferir");
        addIfMatch(refined, verb, "digieres", "digerir");
        addIfMatch(refined, verb, "digieren", "digerir");
        addIfMatch(refined, verb, "digieras", "digerir");
        addIfMatch(refined, verb, "digieran", "digerir");
        addIfMatch(refined, verb, "disciernes", "discernir");
        addIfMatch(refined, verb, "disciernen", "discernir");
        addIfMatch(refined, verb, "disciernas", "discernir");
        addIfMatch(refined, verb, "disciernan", "discernir");
        addIfMatch(refined, verb, "emboce", "embozar");
        addIfMatch(refined, verb, "emboces", "embozar");
        addIfMatch(refined, verb, "embocen", "embozar");
        addIfMatch(refined, verb, "empiedro", "empedrar");
        addIfMatch(refined, verb, "empiedras", "empedrar");
        addIfMatch(refined, verb, "empiedra", "empedrar");
        addIfMatch(refined, verb, "empiedran", "empedrar");
        addIfMatch(refined, verb, "empiedre", "empedrar");
        addIfMatch(refined, verb, "empiedres", "empedrar");
        addIfMatch(refined, verb, "empiedren", "empedrar");
        addIfMatch(refined, verb, "encauce", "encauzar");
        addIfMatch(refined, verb, "encauces", "encauzar");
        addIfMatch(refined, verb, "encauceis", "encauzar");
        addIfMatch(refined, verb, "encaucen", "encauzar");
        addIfMatch(refined, verb, "enciendo", "encender");
        addIfMatch(refined, verb, "enmiendo", "enmendar");
        addIfMatch(refined, verb, "entiendo", "entender");
        addIfMatch(refined, verb, "entreoyeron", "entreoír");
        addIfMatch(refined, verb, "escorce", "escorzar");
        addIfMatch(refined, verb, "extiendo", "extender");
        addIfMatch(refined, verb, "ganendo", "gañir");
        addIfMatch(refined, verb, "hiedes", "heder");
        addIfMatch(refined, verb, "hiede", "heder");
        addIfMatch(refined, verb, "hieden", "heder");
        addIfMatch(refined, verb, "hieda", "heder");
        addIfMatch(refined, verb, "hiedas", "heder");
        addIfMatch(refined, verb, "hiedan", "heder");
        addIfMatch(refined, verb, "hiela", "helar");
        addIfMatch(refined, verb, "hiele", "helar");
        // The same form is listed under hender and hendir, so both become candidates.
        addIfMatch(refined, verb, "hiendo", "hender");
        addIfMatch(refined, verb, "hiendo", "hendir");
        addIfMatch(refined, verb, "hinera", "heñir");
        addIfMatch(refined, verb, "hineras", "heñir");
        addIfMatch(refined, verb, "hineramos", "heñir");
        addIfMatch(refined, verb, "hinerais", "heñir");
        addIfMatch(refined, verb, "hineran", "heñir");
        addIfMatch(refined, verb, "hinendo", "heñir");
        addIfMatch(refined, verb, "hieres", "herir");
        addIfMatch(refined, verb, "hiere", "herir");
        addIfMatch(refined, verb, "hieren", "herir");
        addIfMatch(refined, verb, "hiera", "herir");
        addIfMatch(refined, verb, "hieras", "herir");
        addIfMatch(refined, verb, "hieran", "herir");
        addIfMatch(refined, verb, "infieres", "inferir");
        addIfMatch(refined, verb, "infieren", "inferir");
        addIfMatch(refined, verb, "infieras", "inferir");
        addIfMatch(refined, verb, "infieran", "inferir");
        addIfMatch(refined, verb, "ingieres", "ingerir");
        addIfMatch(refined, verb, "ingieren", "ingerir");
        addIfMatch(refined, verb, "ingieras", "ingerir");
        addIfMatch(refined, verb, "ingieran", "ingerir");
        addIfMatch(refined, verb, "injieres", "injerir");
        addIfMatch(refined, verb, "injieren", "injerir");
        addIfMatch(refined, verb, "injieras", "injerir");
        addIfMatch(refined, verb, "injieran", "injerir");
        addIfMatch(refined, verb, "invierno", "invernar");
        addIfMatch(refined, verb, "inviernas", "invernar");
        addIfMatch(refined, verb, "invierna", "invernar");
        addIfMatch(refined, verb, "inviernan", "invernar");
        addIfMatch(refined, verb, "invierne", "invernar");
        addIfMatch(refined, verb, "inviernes", "invernar");
        addIfMatch(refined, verb, "inviernen", "invernar");
        addIfMatch(refined, verb, "lacemos", "lazar");
        addIfMatch(refined, verb, "laceis", "lazar");
        addIfMatch(refined, verb, "mando", "mandar");
        addIfMatch(refined, verb, "mido", "medir");
        addIfMatch(refined, verb, "meriendo", "merendar");
        addIfMatch(refined, verb, "mujamos", "mugir");
        addIfMatch(refined, verb, "mujais", "mugir");
        addIfMatch(refined, verb, "paseo", "pasear");
        addIfMatch(refined, verb, "paste", "pastar");
        addIfMatch(refined, verb, "pido", "pedir");
        addIfMatch(refined, verb, "pliego", "plegar");
        addIfMatch(refined, verb, "pliegas", "plegar");
        addIfMatch(refined, verb, "pliega", "plegar");
        addIfMatch(refined, verb, "pliegan", "plegar");
        addIfMatch(refined, verb, "pusiste", "poner");
        addIfMatch(refined, verb, "puso", "poner");
        addIfMatch(refined, verb, "pusimos", "poner");
        addIfMatch(refined, verb, "pusisteis", "poner");
        addIfMatch(refined, verb, "pusieron", "poner");
        addIfMatch(refined, verb, "pusiera", "poner");
        addIfMatch(refined, verb, "pusieras", "poner");
        addIfMatch(refined, verb, "pusieramos", "poner");
        addIfMatch(refined, verb, "pusierais", "poner");
        addIfMatch(refined, verb, "pusieran", "poner");
        addIfMatch(refined, verb, "pusiese", "poner");
        addIfMatch(refined, verb, "pusieses", "poner");
        addIfMatch(refined, verb, "pusiesemos", "poner");
        addIfMatch(refined, verb, "pusieseis", "poner");
        addIfMatch(refined, verb, "pusiesen", "poner");
        addIfMatch(refined, verb, "pusiere", "poner");
        addIfMatch(refined, verb, "pusieres", "poner");
        addIfMatch(refined, verb, "pusieremos", "poner");
        addIfMatch(refined, verb, "pusiereis", "poner");
        addIfMatch(refined, verb, "pusieren", "poner");
        addIfMatch(refined, verb, "puesto", "poner");
        addIfMatch(refined, verb, "raigas", "raer");
        addIfMatch(refined, verb, "raigais", "raer");
        addIfMatch(refined, verb, "raigan", "raer");
        addIfMatch(refined, verb, "refieres", "referir");
        addIfMatch(refined, verb, "refieren", "referir");
        addIfMatch(refined, verb, "refieras", "referir");
        addIfMatch(refined, verb, "refieran", "referir");
        addIfMatch(refined, verb, "riehollo", "rehollar");
        addIfMatch(refined, verb, "riehollas", "rehollar");
        addIfMatch(refined, verb, "rieholla", "rehollar");
        addIfMatch(refined, verb, "riehollan", "rehollar");
        addIfMatch(refined, verb, "rieholle", "rehollar");
        addIfMatch(refined, verb, "rieholles", "rehollar");
        addIfMatch(refined, verb, "riehollen", "rehollar");
        addIfMatch(refined, verb, "remiendo", "remendar");
        addIfMatch(refined, verb, "rineron", "reñir");
        addIfMatch(refined, verb, "rinera", "reñir");
        addIfMatch(refined, verb, "rineras", "reñir");
        addIfMatch(refined, verb, "rineramos", "reñir");
        addIfMatch(refined, verb, "rinerais", "reñir");
        addIfMatch(refined, verb, "rineran", "reñir");
        addIfMatch(refined, verb, "rinendo", "reñir");
        addIfMatch(refined, verb, "repitamos", "repetir");
        addIfMatch(refined, verb, "repitais", "repetir");
        addIfMatch(refined, verb, "repusiste", "reponer");
        addIfMatch(refined, verb, "repusimos", "reponer");
        addIfMatch(refined, verb, "repusisteis", "reponer");
        addIfMatch(refined, verb, "repusiera", "reponer");
        addIfMatch(refined, verb, "repusieras", "reponer");
        addIfMatch(refined, verb, "repusieramos", "reponer");
        addIfMatch(refined, verb, "repusierais", "reponer");
        addIfMatch(refined, verb, "repusieran", "reponer");
        addIfMatch(refined, verb, "repusiese", "reponer");
        addIfMatch(refined, verb, "repusieses", "reponer");
        addIfMatch(refined, verb, "repusiesemos", "reponer");
        addIfMatch(refined, verb, "repusieseis", "reponer");
        addIfMatch(refined, verb, "repusiesen", "reponer");
        addIfMatch(refined, verb, "repusiere", "reponer");
        addIfMatch(refined, verb, "repusieres", "reponer");
        addIfMatch(refined, verb, "repusieremos", "reponer");
        addIfMatch(refined, verb, "repusiereis", "reponer");
        addIfMatch(refined, verb, "repusieren", "reponer");
        addIfMatch(refined, verb, "repuesto", "reponer");
        addIfMatch(refined, verb, "resiembro", "resembrar");
        addIfMatch(refined, verb, "resiembras", "resembrar");
        addIfMatch(refined, verb, "resiembra", "resembrar");
        addIfMatch(refined, verb, "resiembran", "resembrar");
        addIfMatch(refined, verb, "resiembre", "resembrar");
        addIfMatch(refined, verb, "resiembres", "resembrar");
        addIfMatch(refined, verb, "resiembren", "resembrar");
        addIfMatch(refined, verb, "resintamos", "resentir");
        addIfMatch(refined, verb, "resintais", "resentir");
        addIfMatch(refined, verb, "retuviste", "retener");
        addIfMatch(refined, verb, "retuvimos", "retener");
        addIfMatch(refined, verb, "retuvisteis", "retener");
        addIfMatch(refined, verb, "retuviera", "retener");
        addIfMatch(refined, verb, "retuvieras", "retener");
        addIfMatch(refined, verb, "retuvieramos", "retener");
        addIfMatch(refined, verb, "retuvierais", "retener");
        addIfMatch(refined, verb, "retuvieran", "retener");
        addIfMatch(refined, verb, "retuviese", "retener");
        addIfMatch(refined, verb, "retuvieses", "retener");
        addIfMatch(refined, verb, "retuviesemos", "retener");
        addIfMatch(refined, verb, "retuvieseis", "retener");
        addIfMatch(refined, verb, "retuviesen", "retener");
        addIfMatch(refined, verb, "retuviere", "retener");
        addIfMatch(refined, verb, "retuvieres", "retener");
        addIfMatch(refined, verb, "retuvieremos", "retener");
        addIfMatch(refined, verb, "retuviereis", "retener");
        addIfMatch(refined, verb, "retuvieren", "retener");
        addIfMatch(refined, verb, "revirtamos", "revertir");
        addIfMatch(refined, verb, "revirtais", "revertir");
        addIfMatch(refined, verb, "rece", "rezar");
        addIfMatch(refined, verb, "reces", "rezar");
        addIfMatch(refined, verb, "recemos", "rezar");
        addIfMatch(refined, verb, "receis", "rezar");
        addIfMatch(refined, verb, "recen", "rezar");
        addIfMatch(refined, verb, "rocemos", "rozar");
        addIfMatch(refined, verb, "roceis", "rozar");
        addIfMatch(refined, verb, "rujamos", "rugir");
        addIfMatch(refined, verb, "rujais", "rugir");
        addIfMatch(refined, verb, "supieron", "saber");
        addIfMatch(refined, verb, "sepa", "saber");
        addIfMatch(refined, verb, "sepas", "saber");
        addIfMatch(refined, verb, "sepamos", "saber");
        addIfMatch(refined, verb, "sepais", "saber");
        addIfMatch(refined, verb, "sepan", "saber");
        addIfMatch(refined, verb, "saldrias", "salir");
        addIfMatch(refined, verb, "saldriais", "salir");
        addIfMatch(refined, verb, "saldrian", "salir");
        addIfMatch(refined, verb, "siego", "segar");
        addIfMatch(refined, verb, "siegas", "segar");
        addIfMatch(refined, verb, "siega", "segar");
        addIfMatch(refined, verb, "siegan", "segar");
        addIfMatch(refined, verb, "siegue", "segar");
        addIfMatch(refined, verb, "siegues", "segar");
        addIfMatch(refined, verb, "sieguen", "segar");
        addIfMatch(refined, verb, "sigamos", "seguir");
        addIfMatch(refined, verb, "siembro", "sembrar");
        addIfMatch(refined, verb, "siembras", "sembrar");
        addIfMatch(refined, verb, "siembra", "sembrar");
        addIfMatch(refined, verb, "siembran", "sembrar");
        addIfMatch(refined, verb, "siembre", "sembrar");
        addIfMatch(refined, verb, "siembres", "sembrar");
        addIfMatch(refined, verb, "siembren", "sembrar");
        addIfMatch(refined, verb, "sosiegas", "sosegar");
        addIfMatch(refined, verb, "sosiegan", "sosegar");
        addIfMatch(refined, verb, "sugieres", "sugerir");
        addIfMatch(refined, verb, "sugieren", "sugerir");
        addIfMatch(refined, verb, "sugieras", "sugerir");
        addIfMatch(refined, verb, "sugieran", "sugerir");
        addIfMatch(refined, verb, "tiendo", "tender");
        addIfMatch(refined, verb, "tuviste", "tener");
        addIfMatch(refined, verb, "tuvo", "tener");
        addIfMatch(refined, verb, "tuvimos", "tener");
        addIfMatch(refined, verb, "tuvisteis", "tener");
        addIfMatch(refined, verb, "tuvieron", "tener");
        addIfMatch(refined, verb, "tuviera", "tener");
        addIfMatch(refined, verb, "tuvieras", "tener");
        addIfMatch(refined, verb, "tuvieramos", "tener");
        addIfMatch(refined, verb, "tuvierais", "tener");
        addIfMatch(refined, verb, "tuvieran", "tener");
        addIfMatch(refined, verb, "tuviese", "tener");
        addIfMatch(refined, verb, "tuvieses", "tener");
        addIfMatch(refined, verb, "tuviesemos", "tener");
        addIfMatch(refined, verb, "tuvieseis", "tener");
        addIfMatch(refined, verb, "tuviesen", "tener");
        addIfMatch(refined, verb, "tuviere", "tener");
        addIfMatch(refined, verb, "tuvieres", "tener");
        addIfMatch(refined, verb, "tuvieremos", "tener");
        addIfMatch(refined, verb, "tuviereis", "tener");
        addIfMatch(refined, verb, "tuvieren", "tener");
        addIfMatch(refined, verb, "tinendo", "teñir");
        addIfMatch(refined, verb, "torzamos", "torcer");
        addIfMatch(refined, verb, "trajeron", "traer");
        addIfMatch(refined, verb, "traigais", "traer");
        addIfMatch(refined, verb, "trajeras", "traer");
        addIfMatch(refined, verb, "trajeramos", "traer");
        addIfMatch(refined, verb, "trajerais", "traer");
        addIfMatch(refined, verb, "trajeran", "traer");
        addIfMatch(refined, verb, "trajeres", "traer");
        addIfMatch(refined, verb, "trajeremos", "traer");
        addIfMatch(refined, verb, "trajereis", "traer");
        addIfMatch(refined, verb, "trajeren", "traer");
        addIfMatch(refined, verb, "trace", "trazar");
        addIfMatch(refined, verb, "traces", "trazar");
        addIfMatch(refined, verb, "tracemos", "trazar");
        addIfMatch(refined, verb, "traceis", "trazar");
        addIfMatch(refined, verb, "tracen", "trazar");
        addIfMatch(refined, verb, "verse", "versar");

        // Boucle principale
        for (int i = 0; i < refined.size(); i++) {
            // setVerb zeroes entryCounter, so the running match count is saved and restored around
            // it.
            int cnt = entryCounter;
            // Stage 1 analysis of candidate i; setVerb also clears the negation and question flags
            // for it.
            setVerb((String) refined.elementAt(i), 1);
            runAnalysis();
            entryCounter = cnt;

            // The personal tenses are skipped when addHaberForm only needs participles and
            // gerunds.
            if (!specialRoot) {
                collectForms(0);
                collectForms(6);
                collectForms(12);
                collectForms(18);
                collectForms(24);
                collectForms(30);
                collectForms(36);
                collectForms(42);
                collectForms(48);
                collectForms(54);
                collectForms(130);
            }

            // The participles and the gerund are searched for every candidate.
            collectForms(61);
            collectForms(150);
            collectForms(60);

            // A candidate whose analysis found more than one segment is searched a second time at
            // stage 2.
            if (getSegments() > 1) {
                cnt = entryCounter;
                setVerb((String) refined.elementAt(i), 2);
                runAnalysis();
                entryCounter = cnt;

                if (!specialRoot) {
                    collectForms(0);
                    collectForms(6);
                    collectForms(12);
                    collectForms(18);
                    collectForms(24);
                    collectForms(30);
                    collectForms(36);
                    collectForms(42);
                    collectForms(48);
                    collectForms(54);
                    collectForms(130);
                }

                collectForms(61);
                collectForms(150);
                collectForms(60);
            }
        }

        // The candidate lists are emptied; the matches stay in the form lists.
        results.clear();
        refined.clear();
    }
}
