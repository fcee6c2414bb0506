/* Stand-in for the maker's jEner framework (jEner.gui), which is not served: only what TalroTra calls. */
package jEner.gui;

import jEner.propiedad.JePropiedad;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Muestra el valor de una propiedad en un campo de texto y le pasa lo que el usuario escribe
 * (al pulsar Intro o al salir del campo); un texto no válido se deshace.
 */
public class JeConectorTexto {

    private JePropiedad propiedad;
    private JTextComponent texto;

    protected void conectarPropiedad(JePropiedad propiedad, JTextComponent texto) {
        if (this.texto != texto) {
            this.texto = texto;
            texto.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    pasarTexto();
                }
            });
            if (texto instanceof JTextField) {
                ((JTextField) texto).addActionListener(e -> pasarTexto());
            }
        }
        this.propiedad = propiedad;
        texto.setText(propiedad.getValorTexto());
        texto.setEditable(propiedad.isEditable());
    }

    private void pasarTexto() {
        if (propiedad == null || texto.getText().equals(propiedad.getValorTexto())) {
            return;
        }
        try {
            propiedad.setValorTexto(texto.getText());
        } catch (Exception ex) {
            Logger.getLogger(JeConectorTexto.class.getName()).log(Level.INFO, "Valor no válido: {0}", texto.getText());
        }
        texto.setText(propiedad.getValorTexto());
    }
}
