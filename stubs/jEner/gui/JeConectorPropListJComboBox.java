/* Stand-in for the maker's jEner framework (jEner.gui), which is not served: only what TalroTra calls. */
package jEner.gui;

import jEner.propiedad.JePropiedadList;

import javax.swing.JComboBox;

/**
 * Muestra las opciones de una propiedad lista en un JComboBox y le pasa la que el usuario elige.
 */
public class JeConectorPropListJComboBox {

    private JePropiedadList propiedad;
    private JComboBox combo;
    private boolean llenando;

    public void conectar(JePropiedadList propiedad, JComboBox combo) {
        if (this.combo != combo) {
            this.combo = combo;
            combo.addActionListener(e -> {
                if (!llenando && this.propiedad != null && combo.getSelectedIndex() >= 0) {
                    this.propiedad.setValor(combo.getSelectedIndex());
                }
            });
        }
        this.propiedad = propiedad;
        llenando = true;
        combo.removeAllItems();
        for (String opcion : propiedad.getOpciones()) {
            combo.addItem(opcion);
        }
        combo.setSelectedIndex(propiedad.getOpciones().length > 0 ? propiedad.getValor() : -1);
        llenando = false;
    }
}
