/* Stand-in for the maker's jEner framework (jEner.propiedad), which is not served: only what TalroTra calls. */
package jEner.propiedad;

import jEner.nucleo.JeEntidad;

public class JePropiedadString extends JePropiedad {

    private String valor;
    private String valorDefecto;

    public JePropiedadString(String nombre, JeEntidad entidad, String valor) {
        super(nombre, entidad);
        this.valor = valor;
        this.valorDefecto = valor;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        if (!valor.equals(this.valor)) {
            this.valor = valor;
            notificarCambio();
        }
    }

    /** Cambia el valor por defecto, y el valor si aún era el defecto anterior. */
    public void setValorDefecto(String valorDefecto) {
        if (valor.equals(this.valorDefecto)) {
            setValor(valorDefecto);
        }
        this.valorDefecto = valorDefecto;
    }

    @Override
    public String getValorTexto() {
        return valor;
    }

    @Override
    public void setValorTexto(String texto) {
        setValor(texto);
    }
}
