/*
 * Builds every simple form of one Spanish verb into numbered slots, then keeps only what follows
 * the stem all forms share. A caller rebuilds a form as word less endingLength characters plus
 * forms[i]. runPass picks a model line from analysisRules, from a lookup of word, or from the
 * -ar/-er/-ir default, and parses its fourth field into tokens. It then either generates the
 * model's own forms and swaps in word's stem, or generates word directly through generate and
 * join. Last, it copies haber's cached forms into auxiliaryForms and fills the labels, ruleText
 * and similar; the static tables and caches are shared by all instances.
 */
package app.verb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The tables VerbConjugator renders: runPass conjugates word after its model (a line of
 * models.txt) into forms, the endings after a stem of word less endingLength characters.
 */
public class ConjugatorBase {
    public String word = "";
    /** Which of the verb's accepted conjugations is wanted, 1 or 2. */
    public int stage = 1;
    /**
     * Set by runPass to the number of model lines found, and at least 1 even when none was, so
     * stages 1 to segmentCount can be offered.
     */
    public int segmentCount = 1;
    public int cursor = 0;
    /**
     * Slot layout from generate: 0-5 present, 6-11 imperfect, 12-17 preterite, 18-23 future, 24-29
     * conditional, 30-35 present subjunctive, 36-53 the -ra, -se and -re subjunctives, 54-59
     * imperative, 60 gerund, 61 participle and 150 the pp2 participle. Other slots stay "-". After
     * runPass each slot holds only the part after the shared stem.
     */
    public String[] forms = new String[151];
    /**
     * The first 54 slots of haber's forms, in the same layout as forms but as whole words rather
     * than endings.
     */
    public String[] auxiliaryForms = new String[54];
    /**
     * How many characters to drop from word to get the stem the entries of forms follow; for ser
     * it is 3, since soy, eres and es share no first letter.
     */
    public int endingLength = 0;
    /**
     * With stemLabel and markStems, set only when a single vowel change stays inside the shared
     * stem: the vowel to mark, the text it becomes, and whether a trailing + on the change token
     * extends it to the wide-stem forms.
     */
    public String stemMarker = "";
    public String stemLabel = "";
    public boolean markStems = false;
    public boolean skipPronouns = false;
    public String labelFr = "";
    public String labelEn = "";
    public String labelEs = "";
    public String ruleText = "";
    public String[] extraForms = new String[]{""};
    public Vector<String> analysisRules = new Vector<>();
    /** The known verbs conjugated on the same model as word. */
    public String[] similar = new String[0];

    // Regular endings by conjugation (-ar, -er, -ir), person 0 to 5.
    private static final String[][] PRESENT = {
            {"o", "as", "a", "amos", "áis", "an"}, {"o", "es", "e", "emos", "éis", "en"}, {"o", "es", "e", "imos", "ís", "en"}};
    private static final String[][] IMPERFECT = {
            {"aba", "abas", "aba", "ábamos", "abais", "aban"}, {"ía", "ías", "ía", "íamos", "íais", "ían"}, {"ía", "ías", "ía", "íamos", "íais", "ían"}};
    private static final String[][] PRETERITE = {
            {"é", "aste", "ó", "amos", "asteis", "aron"}, {"í", "iste", "ió", "imos", "isteis", "ieron"}, {"í", "iste", "ió", "imos", "isteis", "ieron"}};
    private static final String[][] SUBJUNCTIVE = {
            {"e", "es", "e", "emos", "éis", "en"}, {"a", "as", "a", "amos", "áis", "an"}, {"a", "as", "a", "amos", "áis", "an"}};
    /**
     * Future and conditional endings are the same in all three groups and are added to the whole
     * future base without join.
     */
    private static final String[] FUTURE = {"é", "ás", "á", "emos", "éis", "án"};
    private static final String[] CONDITIONAL = {"ía", "ías", "ía", "íamos", "íais", "ían"};
    private static final String[] STRONG_PRETERITE = {"e", "iste", "o", "imos", "isteis", "ieron"};
    private static final String[] GERUND = {"ando", "iendo", "iendo"};
    private static final String[] PARTICIPLE = {"ado", "ido", "ido"};
    private static final String[] PLURAL_IMPERATIVE = {"ad", "ed", "id"};
    private static final String[] SUBJUNCTIVE_PAST = {"ra", "se", "re"};

    /**
     * KIND_FR, KIND_EN and KIND_ES are indexed by the position of the model's second field in
     * KINDS.
     */
    private static final String[] KIND_FR = {"régulier", "à modification orthographique", "à changement de radical", "irrégulier"};
    private static final String[] KIND_EN = {"Regular", "Spelling-changing", "Stem-changing", "Irregular"};
    private static final String[] KIND_ES = {"regular", "con cambio ortográfico", "con cambio vocálico", "irregular"};
    private static final List<String> KINDS = Arrays.asList("regular", "spelling", "stem", "irregular");

    /**
     * Built on the first runPass and reused by every instance, since haber's forms do not depend
     * on word.
     */
    private static String[] haberForms;
    private static final Map<String, String[]> similarByModel = new HashMap<>();

    /**
     * Resets both tables to "-" so that slots a pass leaves unfilled read as absent instead of
     * keeping the previous verb's forms.
     */
    public void clearTables() {
        forms = new String[151];
        Arrays.fill(forms, "-");
        auxiliaryForms = new String[54];
        Arrays.fill(auxiliaryForms, "-");
        similar = new String[0];
    }

    public void runPass() {
        // Reads the verb and model files on first use; generate and the default branches below
        // look up RootAnalyzer.models.
        RootAnalyzer.load();
        clearTables();
        Vector<String> rules = analysisRules;
        if (rules.isEmpty()) {
            // Without an analysis the model is found by word itself.
            RootAnalyzer analyzer = new RootAnalyzer();
            analyzer.analyze(word);
            // The match must be exact. A reflexive word like lavarse resolves to lavar in analyze,
            // so it keeps empty rules, and since it ends in none of -ar, -er or -ir every slot
            // stays "-".
            if (analyzer.found && analyzer.verb.equals(word)) rules = analyzer.rules;
        }
        segmentCount = Math.max(1, rules.size());
        cursor = rules.size();
        String rule;
        // stage chooses the model line, and min clamps a stage past the last line to that line, so
        // stage 2 of a one-model verb gets its only line. stage must still be at least 1.
        if (!rules.isEmpty()) rule = rules.elementAt(Math.min(stage, rules.size()) - 1);
        else if (word.endsWith("ar")) rule = RootAnalyzer.models.get("amar");
        else if (word.endsWith("er")) rule = RootAnalyzer.models.get("comer");
        else if (word.endsWith("ir") || word.endsWith("ír")) rule = RootAnalyzer.models.get("vivir");
        else return;

        // A model line reads name;kind;note;tokens, and the -1 limit keeps empty fields such as a
        // blank note.
        String[] field = rule.split(";", -1);
        String model = field[0];
        Map<String, String> tokens = parse(field[3]);
        String[] full = null;
        stemMarker = "";
        stemLabel = "";
        markStems = false;
        if (hasValues(tokens)) {
            // An irregular model: its own forms, with its stem swapped for word's.
            full = generate(model, tokens, true);
            // swap returns null when some form does not start with the model's own prefix; full
            // then stays null, and word is generated with the same tokens in the branch below.
            if (!model.equals(word)) full = swap(full, model, word);
        }
        if (full == null) {
            String change = tokens.get("change");
            full = generate(word, tokens, false);
            // A single change whose vowel lies inside the prefix shared by the unchanged forms can
            // be shown as a marked stem; otherwise, or with two labels such as e>ie,i, the change
            // is baked into the forms. Example: pensar with e>ie has stem pens with the e at index
            // 1, and the unchanged forms share pens (length 4), so 1 < 4 and the stem is marked.
            if (change != null && !change.contains(",")) {
                String vowel = change.substring(0, change.indexOf('>'));
                int at = RootAnalyzer.stemOf(word).lastIndexOf(vowel);
                if (at >= 0 && at < commonPrefix(full).length()) {
                    // One vowel change inside the stem shown: VerbConjugator marks it.
                    stemMarker = vowel;
                    stemLabel = change.substring(change.indexOf('>') + 1).replace("+", "");
                    markStems = change.endsWith("+");
                } else full = generate(word, tokens, true);
            } else if (change != null) full = generate(word, tokens, true);
        }

        // Cuts the shared stem off every form. Example: hablo, hablas, ..., hablado share habl, so
        // stem is 4, endingLength is 2 and forms[0] is o.
        int stem = commonPrefix(full).length();
        endingLength = word.length() - stem;
        for (int i = 0; i < full.length; i++)
            forms[i] = full[i].equals("-") ? "-" : full[i].substring(stem);

        // haber's model line must be present; its forms are generated baked, and only the 54
        // simple-tense slots are copied.
        if (haberForms == null) haberForms = generate("haber", parse(RootAnalyzer.models.get("haber").split(";", -1)[3]), true);
        System.arraycopy(haberForms, 0, auxiliaryForms, 0, 54);

        int kind = Math.max(0, KINDS.indexOf(field[1]));
        // -ír ends in neither ar nor er, so oír counts as -ir.
        String group = word.endsWith("ar") ? "-ar" : word.endsWith("er") ? "-er" : "-ir";
        String note = field[2].equals("") ? "" : " (" + field[2] + ")";
        labelFr = "Verbe " + KIND_FR[kind] + " en " + group + note + ", modèle : " + model;
        labelEn = KIND_EN[kind] + " " + group + " verb" + note + ", model: " + model;
        labelEs = "Verbo " + KIND_ES[kind] + " en " + group + note + ", modelo: " + model;
        // Empty for a regular kind; otherwise the note, or the Spanish kind name when there is no
        // note, as in " - (e > ie)".
        ruleText = kind == 0 ? "" : " - (" + (field[2].equals("") ? KIND_ES[kind] : field[2]) + ")";
        similar = similarTo(model);
    }

    /**
     * Lists every known verb whose first model name is model, in file order, the model's own entry
     * included. The list is cached per model, and the method is synchronized because the cache map
     * is static and shared.
     */
    private static synchronized String[] similarTo(String model) {
        String[] list = similarByModel.get(model);
        if (list == null) {
            List<String> found = new ArrayList<>();
            for (String[] entry : RootAnalyzer.verbs.values())
                if (entry[1].split("/")[0].equals(model)) found.add(entry[0]);
            list = found.toArray(new String[0]);
            similarByModel.put(model, list);
        }
        return list;
    }

    /**
     * Turns the tokens field into a map: key=value tokens go under their key, a token containing >
     * goes under change (a later one replaces an earlier one), and any other token becomes a flag
     * with an empty value, which is how zc and y are read. An empty field gives an empty map.
     */
    private static Map<String, String> parse(String rules) {
        Map<String, String> tokens = new HashMap<>();
        for (String token : rules.trim().split(" +")) {
            if (token.equals("")) continue;
            int eq = token.indexOf('=');
            if (eq > 0) tokens.put(token.substring(0, eq), token.substring(eq + 1));
            else if (token.contains(">")) tokens.put("change", token);
            else tokens.put(token, "");
        }
        return tokens;
    }

    /**
     * True when the model carries anything beyond a vowel change and the zc and y flags, such as
     * stem, fut, pret or a slot override; runPass then treats the model's forms as its own.
     */
    private static boolean hasValues(Map<String, String> tokens) {
        for (String key : tokens.keySet())
            if (!key.equals("change") && !key.equals("zc") && !key.equals("y")) return true;
        return false;
    }

    /** Every form of infinitive after the rules; bake applies the stem vowel change to them. */
    private static String[] generate(String infinitive, Map<String, String> r, boolean bake) {
        // c is 0, 1 or 2 for -ar, -er and anything else, -ír included.
        int c = infinitive.endsWith("ar") ? 0 : infinitive.endsWith("er") ? 1 : 2;
        String stem = r.containsKey("stem") ? r.get("stem") : RootAnalyzer.stemOf(infinitive);
        // stem serves persons 3 and 4 and the plain tenses; present serves the changed persons;
        // wide serves preterite persons 2 and 5, the gerund and subjunctive persons 3 and 4.
        // Example: stem sent with e>ie,i gives present sient and wide sint. One label with a
        // trailing + makes wide equal present, and without + wide stays the plain stem.
        String present = stem, wide = stem;
        String change = r.get("change");
        if (bake && change != null) {
            String vowel = change.substring(0, change.indexOf('>'));
            String[] labels = change.substring(change.indexOf('>') + 1).replace("+", "").split(",");
            present = changeVowel(stem, vowel, labels[0]);
            if (labels.length > 1) wide = changeVowel(stem, vowel, labels[1]);
            else if (change.endsWith("+")) wide = present;
        }
        String[] f = new String[151];
        Arrays.fill(f, "-");
        // Built on the whole infinitive or the fut token, with í made plain, so oír gives oiré.
        String future = r.containsKey("fut") ? r.get("fut") : infinitive.replace("í", "i");
        for (int p = 0; p < 6; p++) {
            boolean strong = p != 3 && p != 4;
            f[p] = join(strong ? present : stem, PRESENT[c][p], c, r);
            f[6 + p] = join(stem, IMPERFECT[c][p], c, r);
            f[12 + p] = join(p == 2 || p == 5 ? wide : stem, PRETERITE[c][p], c, r);
            f[18 + p] = future + FUTURE[p];
            f[24 + p] = future + CONDITIONAL[p];
            f[30 + p] = join(strong ? present : wide, SUBJUNCTIVE[c][p], c, r);
            // The yo and pret tokens bypass join, so they must already carry their spelling.
            if (r.containsKey("yo")) f[30 + p] = r.get("yo") + SUBJUNCTIVE[c][p];
            if (r.containsKey("pret"))
                f[12 + p] = r.get("pret") + (p == 5 && r.get("pret").endsWith("j") ? "eron" : STRONG_PRETERITE[p]);
        }
        if (r.containsKey("yo")) f[0] = r.get("yo") + "o";
        f[60] = join(wide, GERUND[c], c, r);
        f[61] = join(stem, PARTICIPLE[c], c, r);
        // Slot overrides are applied before the imperfect subjunctive and imperative are derived,
        // so those follow the overridden forms.
        for (String slot : new String[]{"0", "6", "12", "30"}) override(f, r, slot);

        // The imperfect subjunctive comes from the preterite's third person plural.
        if (f[17].endsWith("ron")) {
            // Example: comieron loses ron and leaves comie, whose last vowel is accented for the
            // first plural, giving comiera, comieras, comiera, comiéramos, comierais and comieran,
            // and the same with se and re. When f[17] does not end in ron, for instance "-", slots
            // 36-53 stay "-".
            String base = f[17].substring(0, f[17].length() - 3);
            String stressed = base.substring(0, base.length() - 1) + accent(base.charAt(base.length() - 1));
            for (int t = 0; t < 3; t++) {
                String e = SUBJUNCTIVE_PAST[t];
                String[] row = {base + e, base + e + "s", base + e, stressed + e + "mos", base + e + "is", base + e + "n"};
                System.arraycopy(row, 0, f, 36 + 6 * t, 6);
            }
        }
        // There is no first-person imperative. Slot 55 is the third singular present unless imp is
        // given; 56, 57 and 59 copy the present subjunctive; 58 is the -ad, -ed or -id form. The
        // 54 override may then replace any of them.
        f[54] = "-";
        f[55] = r.containsKey("imp") ? r.get("imp") : f[2];
        f[56] = f[32];
        f[57] = f[33];
        f[58] = join(stem, PLURAL_IMPERATIVE[c], c, r);
        f[59] = f[35];
        override(f, r, "54");
        // ger, pp and pp2 come last so they win over the computed gerund and participle; only pp2
        // fills slot 150.
        if (r.containsKey("ger")) f[60] = r.get("ger");
        if (r.containsKey("pp")) f[61] = r.get("pp");
        if (r.containsKey("pp2")) f[150] = r.get("pp2");
        return f;
    }

    /**
     * Writes a comma list into consecutive slots from slot onward, so one token can fill a whole
     * tense, and empty entries keep the computed form: 0=,,x sets only f[2].
     */
    private static void override(String[] f, Map<String, String> r, String slot) {
        if (!r.containsKey(slot)) return;
        String[] list = r.get(slot).split(",", -1);
        for (int i = 0; i < list.length; i++) if (!list[i].equals("")) f[Integer.parseInt(slot) + i] = list[i];
    }

    /**
     * Replaces the last occurrence of vowel, so pens with e and ie gives piens; a stem without
     * that vowel comes back unchanged.
     */
    private static String changeVowel(String stem, String vowel, String label) {
        int at = stem.lastIndexOf(vowel);
        return at < 0 ? stem : stem.substring(0, at) + label + stem.substring(at + vowel.length());
    }

    private static char accent(char c) {
        int i = "aeiou".indexOf(c);
        return i < 0 ? c : "áéíóú".charAt(i);
    }

    /** Stem plus ending, with the spelling that keeps the stem's sound. */
    private static String join(String stem, String ending, int c, Map<String, String> r) {
        // Only the ending's first letter matters here, and é, á and ó count as plain, so é
        // triggers the same spelling change as e.
        char first = ending.isEmpty() ? ' ' : ending.charAt(0);
        if ("áéó".indexOf(first) >= 0) first = "aeo".charAt("áéó".indexOf(first));
        int n = stem.length();
        // -ar stems change before e to keep their sound: averigu+é gives averigüé, busc+é gives
        // busqué, lleg+é gives llegué and empez+é gives empecé.
        if (c == 0) {
            if (first == 'e') {
                if (stem.endsWith("gu")) stem = stem.substring(0, n - 2) + "gü";
                else if (stem.endsWith("c")) stem = stem.substring(0, n - 1) + "qu";
                else if (stem.endsWith("g")) stem = stem.substring(0, n - 1) + "gu";
                else if (stem.endsWith("z")) stem = stem.substring(0, n - 1) + "c";
            }
            return stem + ending;
        }
        // -er and -ir stems change before a or o: c becomes zc with the zc flag (conozco) and z
        // without it (venzo), gu becomes g (sigo), qu becomes c, and g becomes j (cojo).
        if (first == 'a' || first == 'o') {
            if (stem.endsWith("c")) stem = stem.substring(0, n - 1) + (r.containsKey("zc") ? "zc" : "z");
            else if (stem.endsWith("gu")) stem = stem.substring(0, n - 2) + "g";
            else if (stem.endsWith("qu")) stem = stem.substring(0, n - 2) + "c";
            else if (stem.endsWith("g")) stem = stem.substring(0, n - 1) + "j";
        }
        // With the y flag, a stem ending in u gets y before a, e or o, so constru+o gives
        // construyo. The stem then ends in y, which is not counted as a vowel, so the i rules
        // below leave it alone.
        if (r.containsKey("y") && stem.endsWith("u") && (first == 'a' || first == 'e' || first == 'o')) stem += "y";
        char last = stem.isEmpty() ? ' ' : stem.charAt(stem.length() - 1);
        boolean vowelStem = "aeiou".indexOf(last) >= 0 && !stem.endsWith("gu") && !stem.endsWith("qu");
        // For an ending starting with i after a vowel stem, the i becomes y before another vowel
        // (le+ió gives leyó) and í otherwise (le+ido gives leído), except after u (constru+ido
        // stays construido). After ñ or ll, an i followed by a vowel is dropped.
        if (first == 'i') {
            boolean beforeVowel = ending.length() > 1 && "aeoó".indexOf(ending.charAt(1)) >= 0;
            if (vowelStem && beforeVowel) ending = "y" + ending.substring(1);
            else if (vowelStem && last != 'u') ending = "í" + ending.substring(1);
            else if ((stem.endsWith("ñ") || stem.endsWith("ll")) && beforeVowel) ending = ending.substring(1);
        }
        return stem + ending;
    }

    /**
     * The model's forms for a verb built on it: the model's own part before their common ending
     * is replaced by the verb's (tener, contener; volver, resolver). A one-syllable form that
     * gains a syllable takes its accent (ven, prevén). Null when a form does not fit.
     */
    private static String[] swap(String[] full, String model, String verb) {
        // k counts the letters model and verb share at their end, and the parts before them are
        // swapped. Example: volver and resolver share olver, so v becomes res and vuelto becomes
        // resuelto; tener and contener give an empty from and the prefix con.
        int k = 0;
        while (k < model.length() && k < verb.length()
                && model.charAt(model.length() - 1 - k) == verb.charAt(verb.length() - 1 - k)) k++;
        String from = model.substring(0, model.length() - k);
        String to = verb.substring(0, verb.length() - k);
        String[] out = new String[full.length];
        for (int i = 0; i < full.length; i++) {
            String f = full[i];
            if (f.equals("-")) {
                out[i] = f;
                continue;
            }
            if (!f.startsWith(from)) return null;
            String rest = f.substring(from.length());
            // An accent is added only when the verb's part is longer and the form has one
            // syllable, no accent, and a final vowel, n or s, as ten becoming contén.
            if (to.length() > from.length() && syllables(f) == 1 && !f.matches(".*[áéíóú].*") && f.matches(".*[aeiouns]")) {
                int at = -1;
                // The last a, e or o is chosen; an i or u is chosen only while nothing is chosen
                // yet or the current choice is itself i or u.
                for (int j = 0; j < rest.length(); j++) {
                    char ch = rest.charAt(j);
                    if ("aeo".indexOf(ch) >= 0 || (at < 0 && "iu".indexOf(ch) >= 0) || ("iu".indexOf(ch) >= 0 && "aeo".indexOf(rest.charAt(at)) < 0))
                        at = j;
                }
                if (at >= 0) rest = rest.substring(0, at) + accent(rest.charAt(at)) + rest.substring(at + 1);
            }
            out[i] = to + rest;
        }
        return out;
    }

    /**
     * Counts the vowels that open a syllable: a vowel after a consonant, or a strong vowel (a, e,
     * o, plain or accented) right after another strong one. Example: ten and fui count 1, vea
     * counts 2.
     */
    private static int syllables(String f) {
        int count = 0;
        char before = ' ';
        for (char ch : f.toCharArray()) {
            boolean vowel = "aeiouáéíóú".indexOf(ch) >= 0;
            boolean beforeVowel = "aeiouáéíóú".indexOf(before) >= 0;
            if (vowel && (!beforeVowel || ("aeoáéó".indexOf(ch) >= 0 && "aeoáéó".indexOf(before) >= 0))) count++;
            before = ch;
        }
        return count;
    }

    /** The longest start shared by word and every existing form. */
    private String commonPrefix(String[] full) {
        // Starting from word keeps the stem no longer than word, and when every slot is "-" the
        // whole word is returned.
        String prefix = word;
        for (String f : full) {
            if (f.equals("-")) continue;
            int i = 0;
            while (i < prefix.length() && i < f.length() && prefix.charAt(i) == f.charAt(i)) i++;
            prefix = prefix.substring(0, i);
        }
        return prefix;
    }
}
