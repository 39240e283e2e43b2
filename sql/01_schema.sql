-- Tables and reference rows of the requisition template module. Safe to load again.

CREATE TABLE IF NOT EXISTS pravci_otpreme (
    pravci_otpreme_id serial PRIMARY KEY,
    naziv varchar,
    nadpravac_id int NOT NULL DEFAULT 0,
    pozicija int DEFAULT 0
);

CREATE TABLE IF NOT EXISTS subjekti (
    subjekti_id serial PRIMARY KEY,
    kratak_naziv varchar
);

CREATE TABLE IF NOT EXISTS vrsta_sablona (
    vrsta_sablona_id serial PRIMARY KEY,
    naziv varchar
);

CREATE TABLE IF NOT EXISTS objekti (
    objekti_id serial PRIMARY KEY,
    subjekti_id int,
    objekti_sifra int,
    naziv varchar
);

CREATE TABLE IF NOT EXISTS referenti (
    referenti_id serial PRIMARY KEY,
    prezime varchar,
    ime varchar
);

CREATE TABLE IF NOT EXISTS vrsta_dokumenta (
    vrsta_dokumenta_id serial PRIMARY KEY,
    tip_dokumenta int,
    naziv varchar,
    stampa varchar,
    rekapitulacija varchar,
    knjizenje varchar
);

CREATE TABLE IF NOT EXISTS parametri (
    naziv varchar PRIMARY KEY,
    vrednost int
);

CREATE TABLE IF NOT EXISTS partneri (
    partneri_id serial PRIMARY KEY,
    partneri_sifra varchar,
    kratak_naziv varchar,
    mesto varchar,
    poz_pravac int DEFAULT 0,
    pravci_otpreme_id int DEFAULT 0,
    beleska text
);

CREATE TABLE IF NOT EXISTS partneri_objekti (
    partneri_objekti_id serial PRIMARY KEY,
    partneri_id int,
    naziv varchar,
    mesto varchar,
    poz_pravac int
);

CREATE TABLE IF NOT EXISTS partneri_tekuci (
    partneri_tekuci_id serial PRIMARY KEY,
    partneri_id int,
    tekuciracun varchar
);

CREATE TABLE IF NOT EXISTS artikli (
    artikli_id serial PRIMARY KEY,
    sifra varchar,
    naziv varchar,
    jedinicamere1 varchar
);

CREATE TABLE IF NOT EXISTS barkod (
    barkod_id varchar PRIMARY KEY,
    artikli_id int
);

CREATE TABLE IF NOT EXISTS cenovnik (
    cenovnik_id serial PRIMARY KEY,
    objekti_id int,
    artikli_id int,
    cena numeric(15,2)
);

CREATE TABLE IF NOT EXISTS trebovanje_dok_partner (
    trebovanje_dok_partner_id serial PRIMARY KEY,
    subjekti_id int,
    vrsta_sablona_id int,
    pravci_otpreme_id int,
    partneri_id int,
    partneri_objekti_id int DEFAULT 0,
    radi_se_racun int DEFAULT 1,
    redosled_po_pravcu int DEFAULT 0,
    vreme_izmene timestamp DEFAULT now()
);

CREATE TABLE IF NOT EXISTS trebovanje_tran_artikal (
    trebovanje_tran_artikal_id serial PRIMARY KEY,
    trebovanje_dok_partner_id int,
    artikli_id int,
    kolicina numeric(15,3),
    cena numeric(15,2),
    rabat varchar,
    valuta int,
    ide_artikal int DEFAULT 1,
    kasa varchar,
    kasa_je_rabat int DEFAULT 0,
    objekti_id int,
    vreme_izmene timestamp DEFAULT now()
);

CREATE TABLE IF NOT EXISTS dokument (
    dokument_id serial PRIMARY KEY,
    broj varchar,
    datum date,
    vrsta_dokumenta_id int,
    subjekti_id int,
    objekti_id int,
    partneri_id int,
    partneri_objekti_id int,
    valuta int,
    referenti_id int,
    trebovanje_dok_partner_id int,
    iznos numeric(15,2) DEFAULT 0,
    knjizen int DEFAULT 0
);

CREATE TABLE IF NOT EXISTS dokument_stavka (
    dokument_stavka_id serial PRIMARY KEY,
    dokument_id int,
    artikli_id int,
    kolicina numeric(15,3),
    cena numeric(15,2),
    rabat varchar,
    iznos numeric(15,2)
);

INSERT INTO parametri (naziv, vrednost) VALUES ('VSTDOK', 1), ('ART_CEN', 0), ('STAM_MASA', 0)
    ON CONFLICT DO NOTHING;

INSERT INTO vrsta_dokumenta (tip_dokumenta, naziv, stampa, rekapitulacija, knjizenje)
SELECT 2, 'Račun', 'racun', 'rekapitulacija_racun', 'knjizi_racun'
WHERE NOT EXISTS (SELECT 1 FROM vrsta_dokumenta WHERE tip_dokumenta = 2 AND naziv = 'Račun');
