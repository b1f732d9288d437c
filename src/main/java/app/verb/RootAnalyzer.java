/*
 * Reads verbs.txt and models.txt once into static maps shared by every instance and by
 * ConjugatorBase, then answers lookups. analyze fills the public fields from an exact entry, or
 * from the word less se, and collects candidate infinitives in roots; analyzeSuffix collects only
 * prefix matches. results and hasExtra read what the last call left. The form search relies on
 * forms(), which conjugates every known verb through ConjugatorBase the first time it is needed.
 */
package app.verb;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Looks words up in the known verbs (verbs.txt: infinitive;models;markers;French translation,
 * the models described in models.txt) and gathers the infinitives a word may come from.
 */
public class RootAnalyzer {
    public boolean found;
    public String verb = "";
    /** The marker letters read by VerbMarkers. */
    public String markers = "";
    /** The model verb. */
    public String model = "";
    /** 1 for -ar, 2 for -er, 3 for -ir. */
    public int group;
    public String prefix = "";
    public String suffix = "";
    public String translation = "";
    /** One model line of models.txt for each accepted conjugation. */
    public Vector<String> rules = new Vector<>();
    public Vector<String> roots = new Vector<>();

    private String lastWord = "";

    /** Known verbs by infinitive: {infinitive, models, markers, translation}. */
    static Map<String, String[]> verbs;
    /** Model lines by model name. */
    static Map<String, String> models;
    /** Each known verb's forms, without accents, by infinitive; gathered once. */
    private static Map<String, Set<String>> forms;

    /**
     * verbs is assigned last because it is the value tested on entry; synchronized so that
     * concurrent first calls read the files once. LinkedHashMap keeps file order, which is the
     * order candidates are listed in.
     */
    static synchronized void load() {
        if (verbs != null) return;
        Map<String, String[]> v = new LinkedHashMap<>();
        Map<String, String> m = new HashMap<>();
        for (String line : readLines("models.txt")) m.put(line.substring(0, line.indexOf(';')), line);
        for (String line : readLines("verbs.txt")) {
            String[] f = line.split(";", -1);
            v.put(f[0], f);
        }
        models = m;
        verbs = v;
    }

    private static List<String> readLines(String name) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                RootAnalyzer.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (!line.equals("") && !line.startsWith("#")) lines.add(line);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
        return lines;
    }

    /** The model lines of a verbs.txt entry, one for each accepted conjugation. */
    private static Vector<String> rulesOf(String[] entry) {
        Vector<String> rules = new Vector<>();
        for (String name : entry[1].split("/")) rules.add(models.get(name));
        return rules;
    }

    /** Every form that runPass makes for each known verb, stem plus ending. */
    private static synchronized Map<String, Set<String>> forms() {
        if (forms != null) return forms;
        Map<String, Set<String>> all = new LinkedHashMap<>();
        for (String[] entry : verbs.values()) {
            Set<String> own = new LinkedHashSet<>();
            ConjugatorBase c = new ConjugatorBase();
            c.word = entry[0];
            // Given its rules, runPass does not call analyze.
            c.analysisRules = rulesOf(entry);
            for (c.stage = 1; c.stage <= c.analysisRules.size(); c.stage++) {
                c.runPass();
                // forms holds endings after the stem, so the word less endingLength characters
                // goes back in front of them.
                String stem = c.word.substring(0, c.word.length() - c.endingLength);
                for (String f : c.forms) if (f != null && !f.equals("-")) own.add(withoutAccents(stem + f));
            }
            all.put(entry[0], own);
        }
        forms = all;
        return forms;
    }

    private static String withoutAccents(String w) {
        StringBuilder b = new StringBuilder(w);
        for (int i = 0; i < b.length(); i++) {
            int at = "áéíóú".indexOf(b.charAt(i));
            if (at >= 0) b.setCharAt(i, "aeiou".charAt(at));
        }
        return b.toString();
    }

    /** The infinitive less its -ar, -er, -ir or -ír ending. */
    static String stemOf(String infinitive) {
        // Drops the last two characters whatever they are; a string shorter than two is returned
        // unchanged.
        return infinitive.length() < 2 ? infinitive : infinitive.substring(0, infinitive.length() - 2);
    }

    public void analyze(String w) {
        load();
        lastWord = w;
        found = false;
        verb = "";
        markers = "";
        model = "";
        group = 0;
        prefix = "";
        suffix = "";
        translation = "";
        rules = new Vector<>();
        roots = new Vector<>();

        String[] entry = verbs.get(w);
        // A word ending in se that is not itself an entry is tried without it, so lavarse finds
        // lavar.
        if (entry == null && w.endsWith("se")) entry = verbs.get(w.substring(0, w.length() - 2));
        if (entry != null) {
            found = true;
            verb = entry[0];
            markers = entry[2];
            model = entry[1].split("/")[0];
            rules = rulesOf(entry);
            group = verb.endsWith("ar") ? 1 : verb.endsWith("er") ? 2 : 3;
            // suffix names the model only when it differs from the verb, such as tener for
            // contener; prefix receives the translation as well.
            suffix = model.equals(verb) ? "" : model;
            translation = entry[3];
            prefix = translation;
        }

        // Candidates: the verbs that begin with w, then those whose stem is w or w less its
        // final vowels, then those one of whose forms begins with w.
        String bare = w;
        // bare strips every trailing vowel, so comie gives com, the stem of comer.
        while (bare.length() > 0 && "aeiouáéíóú".indexOf(bare.charAt(bare.length() - 1)) >= 0)
            bare = bare.substring(0, bare.length() - 1);
        // An empty word gives no candidates.
        if (w.length() > 0) {
            for (String v : verbs.keySet()) if (v.startsWith(w)) roots.add(v);
            for (String v : verbs.keySet()) {
                String stem = stemOf(v);
                if ((stem.equals(w) || (bare.length() > 0 && stem.equals(bare))) && !roots.contains(v)) roots.add(v);
            }
            // The form search compares accent-free text, and its first use conjugates every known
            // verb once.
            String plain = withoutAccents(w);
            for (Map.Entry<String, Set<String>> e : forms().entrySet()) {
                if (roots.contains(e.getKey())) continue;
                for (String f : e.getValue())
                    if (f.startsWith(plain)) {
                        roots.add(e.getKey());
                        break;
                    }
            }
        }
    }

    public Vector<String> results() {
        // A copy, so callers can change it without touching roots.
        return new Vector<>(roots);
    }

    public boolean hasExtra() {
        load();
        // Exact key only; unlike analyze, a trailing se is not stripped.
        return verbs.containsKey(lastWord);
    }

    public void analyzeSuffix(String w) {
        load();
        lastWord = w;
        roots = new Vector<>();
        if (w.length() == 0) return;
        // Only prefix matches; the other fields keep what the last analyze set.
        for (String v : verbs.keySet()) if (v.startsWith(w)) roots.add(v);
    }
}
