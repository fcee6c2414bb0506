/* Stand-in for the maker's jEner framework (jEner.DOE22.archivo), which is not served: only what TalroTra calls. */
package jEner.DOE22.archivo;

import jEner.archivo.JeArchivoTxt;

import java.io.File;
import java.util.ArrayList;

/**
 * Archivo de texto de CALENER-GT: cada comando es una línea "U-NAME" = TIPO, sus líneas KEYWORD = valor y una línea "..".
 */
public class JeArchivoTxtCalener {

    private final ArrayList<JeCommandTxtCalener> comandos = new ArrayList<>();

    public void cargar(String nombreArchivo) throws Exception {
        JeArchivoTxt txt = new JeArchivoTxt(new File(nombreArchivo), "ISO-8859-1");
        txt.cargarTxt();
        comandos.clear();
        JeCommandTxtCalener comando = null;
        for (int i = 0; i < txt.getNumeroLineas(); i++) {
            String linea = txt.getLinea(i).trim();
            int igual = linea.indexOf('=');
            if (linea.equals("..")) {
                comando = null;
            } else if (igual > 0) {
                String izquierda = linea.substring(0, igual).trim();
                String derecha = linea.substring(igual + 1).trim();
                if (comando == null) {
                    comando = new JeCommandTxtCalener(izquierda.replace("\"", ""), derecha);
                    comandos.add(comando);
                } else {
                    comando.addKeyword(izquierda, derecha);
                }
            }
        }
    }

    public int getNumCommand(String tipo) {
        return getCommands(tipo).size();
    }

    public JeCommandTxtCalener getCommand(String tipo, int i) {
        return getCommands(tipo).get(i);
    }

    /** El comando de ese tipo y nombre, null si no está. */
    public JeCommandTxtCalener getCommand(String tipo, String uname) {
        for (JeCommandTxtCalener comando : getCommands(tipo)) {
            if (comando.getUname().equals(uname)) {
                return comando;
            }
        }
        return null;
    }

    private ArrayList<JeCommandTxtCalener> getCommands(String tipo) {
        ArrayList<JeCommandTxtCalener> lista = new ArrayList<>();
        for (JeCommandTxtCalener comando : comandos) {
            if (comando.getTipo().equals(tipo)) {
                lista.add(comando);
            }
        }
        return lista;
    }
}
