/* Stand-in for the maker's jEner framework (jEner.archivo), which is not served: only what TalroTra calls. */
package jEner.archivo;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Archivo de texto cuyas líneas son campos separados por un separador ("," salvo que se cambie).
 */
public class JeArchivoCsv extends JeArchivoTxt {

    private String separador = ",";

    public JeArchivoCsv(String nombre) {
        this(new File(nombre));
    }

    public JeArchivoCsv(File file) {
        super(file, "ISO-8859-1");
    }

    public void setSeparador(String separador) {
        this.separador = separador;
    }

    private String[] getCampos(int linea) {
        String texto = getLinea(linea);
        return texto == null ? new String[0] : texto.split(Pattern.quote(separador), -1);
    }

    public int getNumeroCampos(int linea) {
        return getCampos(linea).length;
    }

    /** El campo n de la línea, sin espacios a los lados; null si no existe. */
    public String getCampo(int linea, int n) {
        String[] campos = getCampos(linea);
        return n < campos.length ? campos[n].trim() : null;
    }

    /** Las líneas cuyo campo n es el texto dado. */
    public ArrayList<Integer> findCampo(String texto, int n) {
        ArrayList<Integer> encontradas = new ArrayList<>();
        for (int i = 0; i < getNumeroLineas(); i++) {
            if (texto.equals(getCampo(i, n))) {
                encontradas.add(i);
            }
        }
        return encontradas;
    }

    /** La primera línea que es ese texto, -1 si no hay. */
    public int findLinea(String texto) {
        for (int i = 0; i < getNumeroLineas(); i++) {
            if (getLinea(i).trim().equals(texto)) {
                return i;
            }
        }
        return -1;
    }
}
