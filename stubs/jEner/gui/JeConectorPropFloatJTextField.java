/* Stand-in for the maker's jEner framework (jEner.gui), which is not served: only what TalroTra calls. */
package jEner.gui;

import jEner.propiedad.JePropiedadFloat;

import javax.swing.JTextField;

public class JeConectorPropFloatJTextField extends JeConectorTexto {

    public void conectar(JePropiedadFloat propiedad, JTextField texto) {
        conectarPropiedad(propiedad, texto);
    }
}
