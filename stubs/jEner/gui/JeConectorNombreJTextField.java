/* Stand-in for the maker's jEner framework (jEner.gui), which is not served: only what TalroTra calls. */
package jEner.gui;

import jEner.nucleo.JeEntidad;

import javax.swing.JTextField;

/** Conecta el nombre de una entidad a un campo de texto. */
public class JeConectorNombreJTextField extends JeConectorTexto {

    public void conectar(JeEntidad entidad, JTextField texto) {
        conectarPropiedad(entidad.getPropiedad("nombre"), texto);
    }
}
