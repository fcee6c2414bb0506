/* Stand-in for the maker's jEner framework (jEner.propiedad), which is not served: only what TalroTra calls. */
package jEner.propiedad;

import jEner.nucleo.JeEntidad;

public class JePropiedadInt extends JePropiedad {

    private int valor;

    public JePropiedadInt(String nombre, JeEntidad entidad, int valor) {
        super(nombre, entidad);
        this.valor = valor;
    }

    public int getValor() {
        return valor;
    }

    public void setValor(int valor) {
        if (this.valor != valor) {
            this.valor = valor;
            notificarCambio();
        }
    }

    @Override
    public String getValorTexto() {
        return Integer.toString(valor);
    }

    @Override
    public void setValorTexto(String texto) {
        setValor(Integer.parseInt(texto.trim()));
    }
}
