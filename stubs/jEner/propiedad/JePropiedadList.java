/* Stand-in for the maker's jEner framework (jEner.propiedad), which is not served: only what TalroTra calls. */
package jEner.propiedad;

import jEner.nucleo.JeEntidad;

import java.util.Arrays;

/**
 * Propiedad cuyo valor es el índice de una de sus opciones.
 */
public class JePropiedadList extends JePropiedad {

    private int valor;
    private String[] opciones;

    public JePropiedadList(String nombre, JeEntidad entidad, int valor, String[] opciones) {
        super(nombre, entidad);
        this.opciones = opciones.clone();
        this.valor = valor;
    }

    public int getValor() {
        return valor;
    }

    public void setValor(int valor) {
        if (valor < 0 || valor >= opciones.length) {
            throw new IllegalArgumentException(getNombre() + ": no hay opción " + valor);
        }
        if (this.valor != valor) {
            this.valor = valor;
            notificarCambio();
        }
    }

    public String[] getOpciones() {
        return opciones.clone();
    }

    /** Cambia las opciones; la entidad recibe el aviso, pues cambia el texto del valor. */
    public void setOpciones(String[] opciones) {
        this.opciones = opciones.clone();
        if (valor >= opciones.length) {
            valor = 0;
        }
        notificarCambio();
    }

    /** Índice de la opción con ese texto, -1 si no existe. */
    public int getValorOpcion(String opcion) {
        return Arrays.asList(opciones).indexOf(opcion);
    }

    public void setValorOpcion(String opcion) {
        setValor(getValorOpcion(opcion));
    }

    @Override
    public String getValorTexto() {
        return valor >= 0 && valor < opciones.length ? opciones[valor] : "";
    }

    /** Elige la opción con ese texto; un texto que no es opción no cambia el valor. */
    @Override
    public void setValorTexto(String texto) {
        int i = getValorOpcion(texto);
        if (i >= 0) {
            setValor(i);
        }
    }
}
