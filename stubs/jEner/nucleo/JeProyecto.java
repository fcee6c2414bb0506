/* Stand-in for the maker's jEner framework (jEner.nucleo), which is not served: only what TalroTra calls. */
package jEner.nucleo;

import jEner.propiedad.JePropiedad;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Proyecto: sus propiedades y sus entidades, que guarda y lee como XML.
 */
public abstract class JeProyecto extends JeEntidad {

    private final JeAplicacion aplicacion;
    private final ArrayList<JeEntidad> entidades = new ArrayList<>();
    private final CopyOnWriteArrayList<Runnable> oyentes = new CopyOnWriteArrayList<>();
    private File archivoXml;

    public JeProyecto(JeAplicacion aplicacion) {
        super(null);
        this.aplicacion = aplicacion;
    }

    public JeAplicacion getAplicacion() {
        return aplicacion;
    }

    /** Crea una entidad del tipo dado (el nombre simple de su clase) y la añade al proyecto. */
    public abstract void crearEntidad(String tipo);

    public void addEntidad(JeEntidad entidad) {
        entidades.add(entidad);
        notificarOyentes();
    }

    public void delEntidad(JeEntidad entidad) {
        entidades.remove(entidad);
        notificarOyentes();
    }

    public int getNumEntidades() {
        return entidades.size();
    }

    public JeEntidad getEntidad(int i) {
        return entidades.get(i);
    }

    /** La entidad con ese nombre, null si no hay. */
    public JeEntidad getEntidad(String nombre) {
        for (JeEntidad entidad : entidades) {
            if (entidad.toString().equals(nombre)) {
                return entidad;
            }
        }
        return null;
    }

    public JeEntidad getUltimaEntidad() {
        return entidades.get(entidades.size() - 1);
    }

    public ArrayList<JeEntidad> getEntidadClase(Class<?> clase) {
        ArrayList<JeEntidad> lista = new ArrayList<>();
        for (JeEntidad entidad : entidades) {
            if (clase.isInstance(entidad)) {
                lista.add(entidad);
            }
        }
        return lista;
    }

    public File getArchivoXml() {
        return archivoXml;
    }

    public void setArchivoXml(File archivoXml) {
        this.archivoXml = archivoXml;
    }

    /** Oyentes de cualquier cambio del proyecto o de sus entidades. */
    public void addOyente(Runnable oyente) {
        oyentes.add(oyente);
    }

    protected void notificarOyentes() {
        for (Runnable oyente : oyentes) {
            oyente.run();
        }
    }

    /** Aviso de una propiedad cambiada en el proyecto o en una de sus entidades. */
    protected void entidadCambiada(JeEntidad entidad, JePropiedad propiedad) {
        notificarOyentes();
    }

    /** Fin de la lectura: avisa a cada entidad. */
    @Override
    public void lecturaFinalizada() {
        for (JeEntidad entidad : new ArrayList<>(entidades)) {
            entidad.lecturaFinalizada();
        }
    }

    /** Guarda las propiedades guardables del proyecto y de sus entidades guardables. */
    public void salvarXml(File archivo) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element raiz = escribirEntidad(doc, "proyecto", this);
        doc.appendChild(raiz);
        for (JeEntidad entidad : entidades) {
            if (entidad.isGuardable()) {
                raiz.appendChild(escribirEntidad(doc, "entidad", entidad));
            }
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.transform(new DOMSource(doc), new StreamResult(archivo));
        archivoXml = archivo;
    }

    private Element escribirEntidad(Document doc, String etiqueta, JeEntidad entidad) {
        Element elemento = doc.createElement(etiqueta);
        elemento.setAttribute("tipo", entidad.getClass().getSimpleName());
        for (JePropiedad propiedad : entidad.getPropiedades()) {
            if (propiedad.isGuardable()) {
                Element e = doc.createElement("propiedad");
                e.setAttribute("nombre", propiedad.getNombre());
                e.setTextContent(propiedad.getValorTexto());
                elemento.appendChild(e);
            }
        }
        return elemento;
    }

    /** Lee un proyecto guardado con salvarXml, creando sus entidades con crearEntidad, y acaba con lecturaFinalizada(). */
    public void cargarXml(File archivo) throws Exception {
        Element raiz;
        try {
            raiz = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(archivo).getDocumentElement();
        } catch (SAXException ex) {
            raiz = null;
        }
        if (raiz == null || !raiz.getTagName().equals("proyecto") || !raiz.getAttribute("tipo").equals(getClass().getSimpleName())) {
            throw new Exception(archivo.getName() + " no es un archivo de proyecto de " + getClass().getSimpleName());
        }
        leerPropiedades(raiz, this);
        NodeList lista = raiz.getElementsByTagName("entidad");
        for (int i = 0; i < lista.getLength(); i++) {
            Element e = (Element) lista.item(i);
            crearEntidad(e.getAttribute("tipo"));
            leerPropiedades(e, getUltimaEntidad());
        }
        archivoXml = archivo;
        lecturaFinalizada();
    }

    private void leerPropiedades(Element elemento, JeEntidad entidad) throws Exception {
        for (org.w3c.dom.Node n = elemento.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals("propiedad")) {
                JePropiedad propiedad = entidad.getPropiedad(((Element) n).getAttribute("nombre"));
                if (propiedad != null && propiedad.isGuardable()) {
                    propiedad.setValorTexto(n.getTextContent());
                }
            }
        }
    }
}
