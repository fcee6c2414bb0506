/* Stand-in for the maker's jEner framework (jEner.gui), which is not served: only what TalroTra calls. */
package jEner.gui;

import jEner.propiedad.JePropiedadString;

import javax.swing.JTextArea;

public class JeConectorPropStringJTextArea extends JeConectorTexto {

    public void conectar(JePropiedadString propiedad, JTextArea texto) {
        conectarPropiedad(propiedad, texto);
    }
}
