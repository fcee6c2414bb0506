/* Stand-in for the maker's jEner framework (jEner.propiedad), which is not served: only what TalroTra calls. */
package jEner.propiedad;

import jEner.nucleo.JeEntidad;

/**
 * Propiedad con nombre de una entidad: avisa a su entidad cuando cambia su valor.
 */
public abstract class JePropiedad {

    private final String nombre;
    private final JeEntidad entidad;
    private boolean editable = true;
    private boolean guardable = true;

    protected JePropiedad(String nombre, JeEntidad entidad) {
        this.nombre = nombre;
        this.entidad = entidad;
    }

    public String getNombre() {
        return nombre;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isGuardable() {
        return guardable;
    }

    public void setGuardable(boolean guardable) {
        this.guardable = guardable;
    }

    /** Valor como texto exacto, el que se guarda en el archivo del proyecto. */
    public abstract String getValorTexto();

    /** Lee el valor de un texto (archivo del proyecto, tabla o campo de texto). */
    public abstract void setValorTexto(String texto) throws Exception;

    protected void notificarCambio() {
        if (entidad != null) {
            entidad.propiedadCambiada(this);
        }
    }

    @Override
    public String toString() {
        return getValorTexto();
    }
}
