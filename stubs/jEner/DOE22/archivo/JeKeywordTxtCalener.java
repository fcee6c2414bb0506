/* Stand-in for the maker's jEner framework (jEner.DOE22.archivo), which is not served: only what TalroTra calls. */
package jEner.DOE22.archivo;

/** Keyword de un comando: el texto tras el "=", tal como está escrito (con sus comillas). */
public class JeKeywordTxtCalener {

    private final String valor;

    public JeKeywordTxtCalener(String valor) {
        this.valor = valor;
    }

    public String getValor() {
        return valor;
    }
}
