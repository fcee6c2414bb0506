/* Stand-in for the maker's jEner framework (jEner.archivo), which is not served: only what TalroTra calls. */
package jEner.archivo;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Archivo de texto como lista de líneas.
 */
public class JeArchivoTxt {

    private final File file;
    private final Charset codificacion;
    protected final ArrayList<String> lineas = new ArrayList<>();

    public JeArchivoTxt(File file) {
        this(file, "UTF-8");
    }

    public JeArchivoTxt(File file, String codificacion) {
        this.file = file;
        this.codificacion = Charset.forName(codificacion);
    }

    public File getFile() {
        return file;
    }

    public boolean existe() {
        return file.isFile();
    }

    public void cargarTxt() throws Exception {
        lineas.clear();
        lineas.addAll(Files.readAllLines(file.toPath(), codificacion));
    }

    public void salvarTxt() throws Exception {
        Files.write(file.toPath(), lineas, codificacion);
    }

    public void addLinea(String linea) {
        lineas.add(linea);
    }

    /** La línea i, null si no existe. */
    public String getLinea(int i) {
        return i >= 0 && i < lineas.size() ? lineas.get(i) : null;
    }

    public int getNumeroLineas() {
        return lineas.size();
    }
}
