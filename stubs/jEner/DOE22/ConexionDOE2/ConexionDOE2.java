/*
 * Stand-in for the maker's jEner framework (jEner.DOE22.ConexionDOE2), which is not served. DOE-2.2 is an
 * engine and is not rebuilt: this plain stand-in reads the monthly results from a text file beside the .inp
 * ("X - usu.inp" -> "X - usu.res"), one result a line: code, u-name, the 12 monthly values, comma-separated.
 */
package jEner.DOE22.ConexionDOE2;

import jEner.archivo.JeArchivoCsv;

import java.io.File;

public class ConexionDOE2 {

    private final JeArchivoCsv resultados;

    /** @param dirDOE carpeta del motor DOE-2.2 (esta sustitución no lo usa) */
    public ConexionDOE2(String dirDOE, String archivoInp) {
        resultados = new JeArchivoCsv(new File(archivoInp.substring(0, archivoInp.lastIndexOf('.')) + ".res"));
    }

    /** Lee los resultados; false si no están. */
    public boolean iniciaLecturaResultados() {
        try {
            resultados.cargarTxt();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /** Los 12 valores mensuales del resultado de ese código para ese componente; null si no lo tiene. */
    public float[] getResultados_MensualesComponente(int codigo, String uname) {
        for (int linea : resultados.findCampo(Integer.toString(codigo), 0)) {
            if (uname.equals(resultados.getCampo(linea, 1))) {
                float[] valores = new float[12];
                for (int m = 0; m < 12; m++) {
                    valores[m] = Float.parseFloat(resultados.getCampo(linea, m + 2));
                }
                return valores;
            }
        }
        return null;
    }
}
