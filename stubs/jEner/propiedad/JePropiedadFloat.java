/* Stand-in for the maker's jEner framework (jEner.propiedad), which is not served: only what TalroTra calls. */
package jEner.propiedad;

import jEner.gui.JeUtil;
import jEner.nucleo.JeEntidad;

public class JePropiedadFloat extends JePropiedad {

    private float valor;
    private String formato = "0.###";

    public JePropiedadFloat(String nombre, JeEntidad entidad, float valor) {
        super(nombre, entidad);
        this.valor = valor;
    }

    public float getValor() {
        return valor;
    }

    public void setValor(float valor) {
        if (Float.compare(this.valor, valor) != 0) {
            this.valor = valor;
            notificarCambio();
        }
    }

    public void setFormato(String formato) {
        this.formato = formato;
    }

    @Override
    public String getValorTexto() {
        return Float.toString(valor);
    }

    @Override
    public void setValorTexto(String texto) {
        setValor(Float.parseFloat(texto.trim().replace(',', '.')));
    }

    @Override
    public String toString() {
        return JeUtil.formatear(valor, formato, '.');
    }
}
