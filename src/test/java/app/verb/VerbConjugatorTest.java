/*
 * JUnit 4 tests that drive a single VerbConjugator as the screens do: setVerb, then runAnalysis,
 * then tenses read by slot number. The rows helpers strip person labels and que so that rows
 * compare with bare forms, and inverse runs the reverse lookup and flattens each entry to text.
 * verb is one field shared by a test's asserts, so rows(int) and the getters read whatever verb
 * was loaded last, and the order of calls inside a test matters.
 */
package app.verb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class VerbConjugatorTest {

    private final VerbConjugator verb = new VerbConjugator();

    /** The rows of a tense as the screen shows them, without subjects and "que". */
    private String[] rows(String infinitive, int stage, int tense) {
        verb.setVerb(infinitive, stage);
        verb.runAnalysis();
        return rows(tense);
    }

    private String[] rows(int tense) {
        String[] lines = verb.getPlainConjugation(tense).split("\n");
        for (int i = 0; i < lines.length; i++)
            lines[i] = lines[i].replaceAll("^que |\\((yo|tú|él|ns|vs|ellos)\\) ", "");
        return lines;
    }

    private List<String> inverse(String form) {
        verb.setVerb(form, 1);
        verb.runAnalysis();
        verb.reanalyzeVerb();
        List<String> found = new ArrayList<>();
        // Each entry is flattened as verb, form, tense and person, and the asserts compare that as
        // one string.
        for (Conjugation c : verb.buildEntries()) found.add(c.verb + " " + c.conjugated + " " + c.tense + " " + c.person);
        return found;
    }

    @Test
    public void conjugatesEveryTenseOfARegularVerb() {
        // Slots: 0 present, 12 preterite, 61 participle, 60 gerund, 30 present subjunctive;
        // rows(61) and rows(60) read comer, which is still loaded.
        assertArrayEquals(new String[]{"hablo", "hablas", "habla", "hablamos", "habláis", "hablan"}, rows("hablar", 1, 0));
        assertArrayEquals(new String[]{"comí", "comiste", "comió", "comimos", "comisteis", "comieron"}, rows("comer", 1, 12));
        assertEquals("comido", rows(61)[0]);
        assertEquals("comiendo", rows(60)[0]);
        assertArrayEquals(new String[]{"viva", "vivas", "viva", "vivamos", "viváis", "vivan"}, rows("vivir", 1, 30));
        assertTrue(verb.validVerb);
        assertEquals("vivir", verb.getVerb());
    }

    @Test
    public void inverseSearchFindsTheVerbsAndTensesOfAForm() {
        List<String> found = inverse("hablamos");
        // hablamos is both present and preterite, so there are exactly two entries, as
        // entryCounter confirms.
        assertTrue(found.contains("hablar (ns) hablamos Indicatif présent Première personne du pluriel"));
        assertTrue(found.contains("hablar (ns) hablamos Indicatif passé simple Première personne du pluriel"));
        assertEquals(2, verb.entryCounter);
        assertEquals("pedir (yo) pido Indicatif présent Première personne du singulier", inverse("pido").get(0));
        // fui belongs to two verbs, and both are listed.
        List<String> fui = inverse("fui");
        assertTrue(fui.contains("ir (yo) fui Indicatif passé simple Première personne du singulier"));
        assertTrue(fui.contains("ser (yo) fui Indicatif passé simple Première personne du singulier"));
        assertTrue(inverse("he comido").contains("comer (yo) he comido Indicatif passé composé -"));
        // A second compound search on the same conjugator lists only its own rows.
        assertEquals(1, inverse("he comido").size());
        assertTrue(inverse("comiendo").contains("comer comiendo Gérondif présent -"));
        // A string that matches no form gives no entries rather than an error.
        assertTrue(inverse("zzz").isEmpty());
    }

    @Test
    public void suggestsVerbsForAPartOrAMisspelling() {
        SpanishVerbIndex index = new SpanishVerbIndex();
        // Three kinds of input: the start of an infinitive, the start of a form, and a
        // misspelling.
        assertArrayEquals(new String[]{"pensar", "pensionar"}, index.lookupVerbs("pens"));
        assertArrayEquals(new String[]{"comer"}, index.lookupVerbs("comie"));
        assertEquals("haber", index.lookupVerbs("hablr")[0]);
        verb.setVerb("hablr", 1);
        verb.runAnalysis();
        // A word that is no verb leaves validVerb false and no root segments.
        assertFalse(verb.validVerb);
        assertTrue(verb.rootSegments.isEmpty());
        verb.setVerb("com", 1);
        verb.runAnalysis();
        // com starts both infinitives, so both appear.
        assertTrue(verb.rootSegments.contains("comer") && verb.rootSegments.contains("comprar"));
    }

    @Test
    public void stemChangesAreMarkedWhereTheyApply() {
        assertArrayEquals(new String[]{"pienso", "piensas", "piensa", "pensamos", "pensáis", "piensan"}, rows("pensar", 1, 0));
        // getStemChange carries the model's note, and the HTML row bolds the changed vowel and the
        // ending.
        assertEquals(" - (e > ie)", verb.getStemChange());
        assertEquals("p<b>ie</b>ns<b>o</b>", verb.conjugateTense(0).split("<br />")[0].replace("(yo) ", ""));
        assertArrayEquals(new String[]{"cuento", "cuentas", "cuenta", "contamos", "contáis", "cuentan"}, rows("contar", 1, 0));
        assertArrayEquals(new String[]{"pido", "pides", "pide", "pedimos", "pedís", "piden"}, rows("pedir", 1, 0));
        assertEquals("pidió", rows(12)[2]);
        assertEquals("pidieron", rows(12)[5]);
        assertEquals("pidiendo", rows(60)[0]);
        // Imperative row: slot 54 is always -, and pedid keeps the unchanged stem.
        assertArrayEquals(new String[]{"-", "pide", "pida", "pidamos", "pedid", "pidan"}, rows(54));
        // Both preterites use the wide stem in the third person singular.
        assertArrayEquals(new String[]{"sintió", "durmió"}, new String[]{rows("sentir", 1, 12)[2], rows("dormir", 1, 12)[2]});
        assertEquals("duermo", rows(0)[0]);
        assertEquals("envío", rows("enviar", 1, 0)[0]);
        assertEquals("huelo", rows("oler", 1, 0)[0]);
    }

    @Test
    public void spellingChangesKeepTheSound() {
        assertEquals("busqué", rows("buscar", 1, 12)[0]);
        // rows(30) reads buscar, still loaded: c becomes qu before e in the subjunctive too.
        assertEquals("busque", rows(30)[0]);
        assertEquals("llegué", rows("llegar", 1, 12)[0]);
        assertEquals("empecé", rows("empezar", 1, 12)[0]);
        assertEquals("empiece", rows(30)[0]);
        assertEquals("venzo", rows("vencer", 1, 0)[0]);
        assertEquals("cojo", rows("coger", 1, 0)[0]);
        assertEquals("sigo", rows("seguir", 1, 0)[0]);
        // leer checks the i after a vowel stem: y before a vowel, í otherwise.
        assertEquals("leyó", rows("leer", 1, 12)[2]);
        assertEquals("leído", rows(61)[0]);
        assertEquals("construyo", rows("construir", 1, 0)[0]);
        assertEquals("conozco", rows("conocer", 1, 0)[0]);
    }

    @Test
    public void irregularStemsComeFromTheModel() {
        assertArrayEquals(new String[]{"soy", "eres", "es", "somos", "sois", "son"}, rows("ser", 1, 0));
        // ser's forms share no first letter, so the whole infinitive counts as the ending and
        // endingLength is 3.
        assertEquals(3, verb.endingLength);
        assertEquals("era", rows(6)[0]);
        assertArrayEquals(new String[]{"voy", "vas", "va", "vamos", "vais", "van"}, rows("ir", 1, 0));
        assertEquals("fui", rows(12)[0]);
        assertEquals("yendo", rows(60)[0]);
        assertEquals("ido", rows(61)[0]);
        assertEquals("tendré", rows("tener", 1, 18)[0]);
        assertEquals("hecho", rows("hacer", 1, 61)[0]);
        assertArrayEquals(new String[]{"oigo", "oyes", "oye", "oímos", "oís", "oyen"}, rows("oír", 1, 0));
        assertArrayEquals(new String[]{"he", "has", "ha", "hemos", "habéis", "han"}, rows("haber", 1, 0));
        // A verb built on an irregular one: its stem in front, and an accent where a syllable is gained.
        assertEquals("contuve", rows("contener", 1, 12)[0]);
        // Slot 55 is the tú imperative; the one-syllable ten gains an accent once con is in front.
        assertEquals("contén", rows(54)[1]);
        assertEquals("tener", verb.getSuffix());
        assertEquals("prevé", rows("prever", 1, 0)[2]);
        // resolver shares olver with volver, so vuelto becomes resuelto.
        assertEquals("resuelto", rows("resolver", 1, 61)[0]);
    }

    @Test
    public void defectiveAndPronominalVerbs() {
        assertArrayEquals(new String[]{"-", "-", "llueve", "-", "-", "-"}, rows("llover", 1, 0));
        // llover is defective: every slot but the third person singular is -, and its imperative
        // row is all -.
        assertTrue(verb.currentInfo.isMarked());
        assertArrayEquals(new String[]{"-", "-", "-", "-", "-", "-"}, rows(54));
        assertArrayEquals(new String[]{"me lavo", "te lavas", "se lava", "nos lavamos", "os laváis", "se lavan"}, rows("lavarse", 1, 0));
        assertEquals("lávate", rows(54)[1]);
        assertEquals("lavarse", verb.getDisplayVerb());
        // A verb that is never pronominal keeps its plain forms.
        assertEquals("soy", rows("serse", 1, 0)[0]);
        verb.setVerb("lavar", 1);
        verb.runAnalysis();
        // Setting pronominal after the first analysis needs a second runAnalysis before the forms
        // take se.
        verb.setPronominal(true);
        verb.runAnalysis();
        assertEquals("me lavo", rows(0)[0]);
    }

    @Test
    public void aVerbWithTwoConjugationsGivesEitherOne() {
        assertEquals("atesto", rows("atestar", 1, 0)[0]);
        // getSegments reports two model lines for atestar.
        assertEquals(2, verb.getSegments());
        assertEquals("atiesto", rows("atestar", 2, 0)[0]);
        // A verb with one conjugation asked for the second falls back to the first.
        assertEquals("hablo", rows("hablar", 2, 0)[0]);
        // The stage is set back to 1 when a stage past the last model line is asked for.
        assertEquals(1, verb.stage);
    }

    @Test
    public void compoundTensesTakeTheAuxiliary() {
        // Slot 66 starts the present perfect; 72, 102, 132 and 131 reach other forms built with
        // haber.
        assertArrayEquals(new String[]{"he comido", "has comido", "ha comido", "hemos comido", "habéis comido", "han comido"}, rows("comer", 1, 66));
        assertEquals("había comido", rows(72)[0]);
        assertEquals("hubiera comido", rows(102)[0]);
        assertEquals("haber comido", rows(132)[0]);
        assertEquals("habiendo comido", rows(131)[0]);
    }

    @Test
    public void negationAndQuestion() {
        rows("hablar", 1, 0);
        verb.setNegated(true);
        assertEquals("no hablo", rows(0)[0]);
        // Slot 55 still reads habla while negation is set.
        assertEquals("habla", rows(54)[1]);
        verb.setNegated(false);
        verb.setInterrogative(true);
        assertEquals("¿(yo) hablo?", verb.getPlainConjugation(0).split("\n")[0]);
        // In question mode the first subjunctive row reads -.
        assertEquals("-", rows(30)[0]);
        // Typed as "no hablar?": both are read off the entry.
        verb.setVerb("no hablar?", 1);
        verb.runAnalysis();
        verb.setNegated(false);
        verb.setInterrogative(false);
        // The flags read from the typed text still apply after both setters are called with false.
        assertEquals("¿(yo) no hablo?", verb.getPlainConjugation(0).split("\n")[0]);
    }

    @Test
    public void ruleTextAndSimilarVerbsComeFromTheModel() {
        rows("cerrar", 1, 0);
        assertEquals("pensar", verb.getSuffix());
        assertTrue(verb.getHtmlDisplay().contains("(e > ie), modèle : pensar"));
        // similar lists every verb whose first model is pensar, pensar itself included.
        assertTrue(java.util.Arrays.asList(verb.similar).contains("pensar"));
        rows("hablar", 1, 0);
        // hablar is regular, so there is no stem-change text.
        assertEquals("", verb.getStemChange());
        assertEquals("parler", verb.getPrefix());
    }
}
