/* Stand-in for the maker's jEner framework (jEner.propiedad), which is not served: only what TalroTra calls. */
package jEner.propiedad;

import jEner.nucleo.JeEntidad;

public class JePropiedadBoolean extends JePropiedad {

    private boolean valor;

    public JePropiedadBoolean(String nombre, JeEntidad entidad, boolean valor) {
        super(nombre, entidad);
        this.valor = valor;
    }

    public boolean getValor() {
        return valor;
    }

    public void setValor(boolean valor) {
        if (this.valor != valor) {
            this.valor = valor;
            notificarCambio();
        }
    }

    @Override
    public String getValorTexto() {
        return Boolean.toString(valor);
    }

    @Override
    public void setValorTexto(String texto) {
        setValor(Boolean.parseBoolean(texto.trim()));
    }
}
