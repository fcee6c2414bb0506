/* Stand-in for the maker's jEner framework (jEner.DOE22.archivo), which is not served: only what TalroTra calls. */
package jEner.DOE22.archivo;

import java.util.LinkedHashMap;

/**
 * Comando de un archivo de texto de CALENER-GT: su nombre, su tipo y sus keywords.
 */
public class JeCommandTxtCalener {

    private final String uname;
    private final String tipo;
    private final LinkedHashMap<String, JeKeywordTxtCalener> keywords = new LinkedHashMap<>();

    public JeCommandTxtCalener(String uname, String tipo) {
        this.uname = uname;
        this.tipo = tipo;
    }

    public String getUname() {
        return uname;
    }

    public String getTipo() {
        return tipo;
    }

    void addKeyword(String nombre, String valor) {
        keywords.put(nombre, new JeKeywordTxtCalener(valor));
    }

    /** La keyword con ese nombre, null si el comando no la tiene. */
    public JeKeywordTxtCalener getKeyword(String nombre) {
        return keywords.get(nombre);
    }
}
