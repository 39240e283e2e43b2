-- Functions the code calls through JDBC ({call f(?,...)} with executeQuery). Safe to load again.

-- The direction and every direction under it; 0 (the root) gives 0 and all directions.
CREATE OR REPLACE FUNCTION pravac_java(p_pravac int)
RETURNS TABLE (o_pravac_id int) LANGUAGE sql STABLE AS $$
    WITH RECURSIVE stablo(id) AS (
        SELECT p_pravac
        UNION
        SELECT p.pravci_otpreme_id FROM pravci_otpreme p JOIN stablo s ON p.nadpravac_id = s.id
    )
    SELECT id FROM stablo;
$$;

-- The partners of the directions under p_pravac, a row per object where they have objects.
CREATE OR REPLACE FUNCTION pravac_partner_trebovanje(p_pravac int)
RETURNS TABLE (pravci_otpreme_id int, partneri_id int, partneri_sifra varchar, kratak_naziv varchar,
               mesto_partnera varchar, partneri_objekti_id int, naziv_objekta varchar, poz_pravac int,
               redosled_po_pravcu int, vreme_izmene timestamp, radi_se_racun int,
               trebovanje_dok_partner_id int)
LANGUAGE sql STABLE AS $$
    SELECT p.pravci_otpreme_id, p.partneri_id, p.partneri_sifra, p.kratak_naziv, p.mesto,
           coalesce(o.partneri_objekti_id, 0), o.naziv,
           coalesce(o.poz_pravac, p.poz_pravac), coalesce(o.poz_pravac, p.poz_pravac),
           now()::timestamp, 1, 0
    FROM partneri p
    LEFT JOIN partneri_objekti o ON o.partneri_id = p.partneri_id
    WHERE p.pravci_otpreme_id IN (SELECT o_pravac_id FROM pravac_java(p_pravac));
$$;

-- Adds to the template of a subject and kind the partners of a direction that it lacks.
CREATE OR REPLACE FUNCTION napuni_trebovanje_pravcima(p_subjekt int, p_vrsta_sablona int, p_pravac int)
RETURNS void LANGUAGE sql AS $$
    INSERT INTO trebovanje_dok_partner (subjekti_id, vrsta_sablona_id, pravci_otpreme_id, partneri_id,
                                        partneri_objekti_id, radi_se_racun, redosled_po_pravcu)
    SELECT p_subjekt, p_vrsta_sablona, t.pravci_otpreme_id, t.partneri_id, t.partneri_objekti_id, 1, t.poz_pravac
    FROM pravac_partner_trebovanje(p_pravac) t
    WHERE NOT EXISTS (SELECT 1 FROM trebovanje_dok_partner d
                      WHERE d.subjekti_id = p_subjekt AND d.vrsta_sablona_id = p_vrsta_sablona
                        AND d.partneri_id = t.partneri_id
                        AND d.partneri_objekti_id = t.partneri_objekti_id);
$$;

-- A new document from a template partner row and its lines with ide_artikal = 1; returns its id.
CREATE OR REPLACE FUNCTION sablon_racun(p_dok_partner int, p_datum date, p_vrsta_dokumenta int,
                                        p_objekat int, p_valuta int, p_referent int)
RETURNS int LANGUAGE plpgsql AS $$
DECLARE
    v_id int;
BEGIN
    INSERT INTO dokument (datum, vrsta_dokumenta_id, subjekti_id, objekti_id, partneri_id, partneri_objekti_id,
                          valuta, referenti_id, trebovanje_dok_partner_id)
    SELECT p_datum, p_vrsta_dokumenta, subjekti_id, p_objekat, partneri_id, partneri_objekti_id,
           p_valuta, p_referent, trebovanje_dok_partner_id
    FROM trebovanje_dok_partner WHERE trebovanje_dok_partner_id = p_dok_partner
    RETURNING dokument_id INTO v_id;
    IF v_id IS NULL THEN
        RETURN NULL;
    END IF;
    UPDATE dokument SET broj = v_id::text WHERE dokument_id = v_id;
    INSERT INTO dokument_stavka (dokument_id, artikli_id, kolicina, cena, rabat, iznos)
    SELECT v_id, artikli_id, kolicina, cena, rabat, kolicina * cena
    FROM trebovanje_tran_artikal
    WHERE trebovanje_dok_partner_id = p_dok_partner AND ide_artikal = 1
    ORDER BY trebovanje_tran_artikal_id;
    RETURN v_id;
END;
$$;

-- The document's total from its lines.
CREATE OR REPLACE FUNCTION rekapitulacija_racun(p_dokument int)
RETURNS void LANGUAGE sql AS $$
    UPDATE dokument SET iznos = coalesce((SELECT sum(iznos) FROM dokument_stavka WHERE dokument_id = p_dokument), 0)
    WHERE dokument_id = p_dokument;
$$;

-- Marks the document posted.
CREATE OR REPLACE FUNCTION knjizi_racun(p_dokument int)
RETURNS void LANGUAGE sql AS $$
    UPDATE dokument SET knjizen = 1 WHERE dokument_id = p_dokument;
$$;
