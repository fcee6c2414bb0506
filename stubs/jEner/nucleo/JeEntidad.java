/* Stand-in for the maker's jEner framework (jEner.nucleo), which is not served: only what TalroTra calls. */
package jEner.nucleo;

import jEner.propiedad.JePropiedad;
import jEner.propiedad.JePropiedadString;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * Entidad de un proyecto: un nombre, sus propiedades y sus textos (archivos de recursos).
 */
public class JeEntidad {

    private final JeProyecto proyecto;
    private final ArrayList<JePropiedad> propiedades = new ArrayList<>();
    private final ArrayList<ResourceBundle> recursos = new ArrayList<>();
    private final JePropiedadString nombre;
    private ImageIcon icono;
    private boolean guardable = true;

    public JeEntidad(JeProyecto proyecto) {
        this.proyecto = proyecto != null ? proyecto : (JeProyecto) this;
        addPropiedad(nombre = new JePropiedadString("nombre", this, ""));
    }

    public JeProyecto getProyecto() {
        return proyecto;
    }

    public void setNombre(String nombre) {
        this.nombre.setValor(nombre);
    }

    public void addPropiedad(JePropiedad propiedad) {
        propiedades.add(propiedad);
    }

    /** La propiedad con ese nombre, null si no la tiene. */
    public JePropiedad getPropiedad(String nombrePropiedad) {
        for (JePropiedad propiedad : propiedades) {
            if (propiedad.getNombre().equals(nombrePropiedad)) {
                return propiedad;
            }
        }
        return null;
    }

    public List<JePropiedad> getPropiedades() {
        return propiedades;
    }

    public void addArchivoRecursos(String archivo) {
        try {
            recursos.add(0, ResourceBundle.getBundle(archivo.replace('/', '.')));
        } catch (MissingResourceException ex) {
            Logger.getLogger(JeEntidad.class.getName()).log(Level.WARNING, "Sin archivo de recursos {0}", archivo);
        }
    }

    /** Texto de los recursos de la entidad (los del último archivo añadido primero); la clave si no está. */
    public String getRecurso(String clave) {
        for (ResourceBundle recurso : recursos) {
            if (recurso.containsKey(clave)) {
                return recurso.getString(clave);
            }
        }
        return clave;
    }

    public void setIcono(ImageIcon icono) {
        this.icono = icono;
    }

    public boolean isGuardable() {
        return guardable;
    }

    public void setGuardable(boolean guardable) {
        this.guardable = guardable;
    }

    /** Aviso de una propiedad de la entidad cuyo valor ha cambiado. */
    public void propiedadCambiada(JePropiedad propiedad) {
        proyecto.entidadCambiada(this, propiedad);
    }

    /** Se llama cuando se han leído todos los datos de la entidad. */
    public void lecturaFinalizada() {
    }

    @Override
    public String toString() {
        return nombre.getValor();
    }
}
